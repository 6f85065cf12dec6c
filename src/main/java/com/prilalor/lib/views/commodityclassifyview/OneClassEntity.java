/*
 * Read-only holder for a category's id, name and child categories. The fields have only getters,
 * so values must be filled from outside this class, and getChildList returns null if nothing was
 * set.
 */
package com.prilalor.lib.views.commodityclassifyview;

import com.prilalor.lib.base.BaseEntity;

import java.util.List;

/**
 * 一级商品分类（getCategoryList 的 goodsCategoryList 元素），childList 为其下的二级分类
 */
public class OneClassEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	// 分类编号
	private String id;
	// 分类名称
	private String name;
	// 二级分类
	private List<TwoClassEntity> childList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<TwoClassEntity> getChildList() {
		return childList;
	}
}
