/*
 * Holds store finance figures: weekly, monthly and all-time sales, today's sales and order count,
 * and monthly and all-time profit. Each value is stored exactly as set and none is derived from
 * another, so callers must keep them consistent; for example totalProfit is never checked against
 * totalAmount.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 门店财务实体类
 */
public class ShopFinanceInfoEntity extends BaseEntity {
	/**
	 * Every double here reads 0.0 and the order count reads 0 when never set, so an unset figure
	 * cannot be told apart from a real zero.
	 */
	private double currentWeekAmount;//最近一周营业额
	private double currentMonthAmount;//本月销售额
	private double totalAmount;//历史总营业额
	private double todayBusinessAmount;//今日营业额
	private int todayOrderCount;//今日订单数
	/**
	 * Independent of the amount fields; setting sales does not change any profit value.
	 */
	private double currentMonthProfit;//本月利润
	private double totalProfit;//历史总利润
	
	public void setCurrentWeekAmount(double currentWeekAmount) {
		this.currentWeekAmount = currentWeekAmount;
	}
	
	public void setCurrentMonthAmount(double currentMonthAmount) {
		this.currentMonthAmount = currentMonthAmount;
	}
	
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	public void setTodayBusinessAmount(double todayBusinessAmount) {
		this.todayBusinessAmount = todayBusinessAmount;
	}
	
	public void setTodayOrderCount(int todayOrderCount) {
		this.todayOrderCount = todayOrderCount;
	}
	
	public double getCurrentWeekAmount() {
		return currentWeekAmount;
	}
	
	public double getCurrentMonthAmount() {
		return currentMonthAmount;
	}
	
	public double getTotalAmount() {
		return totalAmount;
	}

	public double getTodayBusinessAmount() {
		return todayBusinessAmount;
	}

	public int getTodayOrderCount() {
		return todayOrderCount;
	}

	public double getCurrentMonthProfit() {
		return currentMonthProfit;
	}

	public void setCurrentMonthProfit(double currentMonthProfit) {
		this.currentMonthProfit = currentMonthProfit;
	}

	public double getTotalProfit() {
		return totalProfit;
	}

	public void setTotalProfit(double totalProfit) {
		this.totalProfit = totalProfit;
	}
	




}
