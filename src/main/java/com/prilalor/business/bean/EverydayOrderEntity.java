/*
 * Carries one day's order totals: a date string, outgoing and incoming amounts, a profit figure
 * and an int id, all set and read independently.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

public class EverydayOrderEntity extends BaseEntity{
	private String dateTime;
	private double orderAmountOut;
	private double orderAmountIn;
	/**
	 * Stored as given, not computed from the two amounts; unset doubles read back as 0.0 and an
	 * unset id as 0.
	 */
	private double orderProfit;
	private int id;
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;	
	}
	public void setOrderAmountOut(double orderAmountOut) {
		this.orderAmountOut = orderAmountOut;
	}
	public void setOrderAmountIn(double orderAmountIn) {
		this.orderAmountIn = orderAmountIn;
	}
	public void setOrderProfit(double orderProfit) {
		this.orderProfit = orderProfit;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public String getDateTime() {
		return dateTime;
	}
	public double getOrderAmountOut() {
		return orderAmountOut;
	}
	public double getOrderAmountIn() {
		return orderAmountIn;
	}
	public double getOrderProfit() {
		return orderProfit;
	}
	

}
