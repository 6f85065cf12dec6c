/*
 * Carries a goods list and a goods category list side by side. The two are independent, null until
 * set and returned without copying, so callers must keep goods and categories in step.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

import java.util.List;

public class StoreListEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	private List<StoreEntity> goodsList;
	private List<StoreClassifyEntity> goodsCategoryList;
	
	public List<StoreEntity> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<StoreEntity> goodsList) {
		this.goodsList = goodsList;
	}
	public List<StoreClassifyEntity> getGoodsCategoryList() {
		return goodsCategoryList;
	}
	public void setGoodsCategoryList(List<StoreClassifyEntity> goodsCategoryList) {
		this.goodsCategoryList = goodsCategoryList;
	}
}
