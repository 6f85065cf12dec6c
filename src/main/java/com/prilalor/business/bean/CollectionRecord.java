/*
 * Pairs a list of collection record entries with one monthly profit figure; both are plain stored
 * fields with nothing derived between them.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

import java.util.List;

/**
 * @描述: 收款记录
 */
public class CollectionRecord  extends BaseEntity{
	private List<CollectionRecordEntity> collectionRecordEntityList;
	/**
	 * Not computed from the list: whatever was set is returned, and it reads 0.0 if never set.
	 */
	private double monthProfit;
	
	public List<CollectionRecordEntity> getCollectionRecordEntityList() {
		return collectionRecordEntityList;
	}
	public void setCollectionRecordEntityList(
			List<CollectionRecordEntity> collectionRecordEntityList) {
		this.collectionRecordEntityList = collectionRecordEntityList;
	}
	public double getMonthProfit() {
		return monthProfit;
	}
	public void setMonthProfit(double monthProfit) {
		this.monthProfit = monthProfit;
	}

}
