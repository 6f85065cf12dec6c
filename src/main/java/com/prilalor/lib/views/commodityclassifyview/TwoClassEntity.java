/*
 * Read-only holder for a child category's id and name. There are no setters, so both stay null
 * until filled from outside.
 */
package com.prilalor.lib.views.commodityclassifyview;

import com.prilalor.lib.base.BaseEntity;

/**
 * 二级商品分类
 */
public class TwoClassEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	// 分类编号
	private String id;
	// 分类名称
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
