/*
 * Holds store finance figures split across two sales channels: each channel's amount, a month
 * total, and today's order counts overall and per channel. All values are stored independently, so
 * the totals are not summed from the channel figures.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述:店铺财务信息实体类
 */
public class StoreFinanceInfoEntity extends BaseEntity {
	private double onLineAmount;// 线上交易额
	private double scpAmount;// 超市通交易额
	/**
	 * Set on its own; 300 online plus 200 from the other channel does not make this 500 unless a
	 * caller sets it so.
	 */
	private double amount;// 本月交易额
	/**
	 * Not checked against the two channel counts, which default to 0 like this one.
	 */
	private int todayOrderCount;// 今日订单数
	private int todayOrderOnLineCount;// 线上交易单数
	private int todayOrderScpCount;// 超市通交易单数
	public double getOnLineAmount() {
		return onLineAmount;
	}
	public void setOnLineAmount(double onLineAmount) {
		this.onLineAmount = onLineAmount;
	}
	public double getScpAmount() {
		return scpAmount;
	}
	public void setScpAmount(double scpAmount) {
		this.scpAmount = scpAmount;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public int getTodayOrderCount() {
		return todayOrderCount;
	}
	public void setTodayOrderCount(int todayOrderCount) {
		this.todayOrderCount = todayOrderCount;
	}
	public int getTodayOrderOnLineCount() {
		return todayOrderOnLineCount;
	}
	public void setTodayOrderOnLineCount(int todayOrderOnLineCount) {
		this.todayOrderOnLineCount = todayOrderOnLineCount;
	}
	public int getTodayOrderScpCount() {
		return todayOrderScpCount;
	}
	public void setTodayOrderScpCount(int todayOrderScpCount) {
		this.todayOrderScpCount = todayOrderScpCount;
	}

}
