/*
 * Order detail bean that declares no fields beyond its serialization id.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 订单详情
 */
public class OrderInfoEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
}
