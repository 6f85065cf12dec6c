/*
 * Goods category bean with a numeric id and a display name, used for first-level or second-level
 * categories.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 商品分类（一级或二级）
 */
public class StoreClassifyEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private long id;// 分类编号
	private String name;// 分类名称

	public long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
