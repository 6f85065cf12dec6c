/*
 * Holds one dated row of store profit: paid amount, cost and profit. Profit is stored as set, not
 * computed as paid minus cost; setting 100 and 60 leaves profit at 0.0 until setOrderProfit is
 * called.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 店铺利润
 */
public class ShopProfitEntity extends BaseEntity{
	private String dateTime;//日期
	private double orderAmountOut;//订单实付金额
	private double orderAmountIn;//订单成本价
	private double orderProfit;//订单利润
	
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
