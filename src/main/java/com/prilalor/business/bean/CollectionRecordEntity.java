/*
 * Read-only bean for one scan-to-pay collection record, holding its id, order number, amount, time
 * and pay type.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 扫码收款记录
 */
public class CollectionRecordEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private int id;// 记录编号
	private String orderNo;// 订单号
	private double amount;// 金额
	/**
	 * The collection time is kept as the string received and is not parsed here.
	 */
	private String dateTime;// 收款时间
	private String payType;// 支付方式（alipay…、wx…、其他）

	public int getId() {
		return id;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public double getAmount() {
		return amount;
	}
	public String getDateTime() {
		return dateTime;
	}
	public String getPayType() {
		return payType;
	}
}
