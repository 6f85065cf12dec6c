/*
 * Pairs a list of store profit rows with one monthly profit figure; both are stored as given, and
 * neither is checked against the other.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

import java.util.List;

/**
 * @描述: 营收记录
 */
public class EarningsRecord  extends BaseEntity{

	private List<ShopProfitEntity> shopProfitEntityList;
	/**
	 * Not summed from the list's rows; it reads 0.0 until set.
	 */
	private double monthProfit;
	
	public List<ShopProfitEntity> getShopProfitEntityList() {
		return shopProfitEntityList;
	}
	public void setShopProfitEntityList(
			List<ShopProfitEntity> shopProfitEntityList) {
		this.shopProfitEntityList = shopProfitEntityList;
	}
	public double getMonthProfit() {
		return monthProfit;
	}
	public void setMonthProfit(double monthProfit) {
		this.monthProfit = monthProfit;
	}
}
