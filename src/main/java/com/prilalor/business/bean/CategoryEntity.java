/*
 * Store category bean that declares no fields beyond its serialization id.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 店铺品类
 */
public class CategoryEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
}
