/*
 * Order finance record bean that declares no fields beyond its serialization id.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 收款记录（订单理财）
 */
public class OrderFinanceEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
}
