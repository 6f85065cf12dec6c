/*
 * Holds a single goods bar code string, set and read through plain accessors with no checks, so
 * null or empty values pass through.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * 条形码查询
 */
public class BarCodeEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	private String goodsBarCode;//条形码

	public String getGoodsBarCode() {
		return goodsBarCode;
	}

	public void setGoodsBarCode(String goodsBarCode) {
		this.goodsBarCode = goodsBarCode;
	}
	
}
