/*
 * Order list bean that declares no fields beyond its serialization id.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 订单（订单管理列表）
 */
public class OrderEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
}
