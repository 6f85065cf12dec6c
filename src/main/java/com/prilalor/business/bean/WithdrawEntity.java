/*
 * Read-only bean for one withdrawal record, holding its id, request time, requested and credited
 * amounts, and an int state code.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 提现记录
 */
public class WithdrawEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private int id;// 记录编号
	private String creationDate;// 申请时间
	private double amount;// 提现金额
	/**
	 * realAmount is kept separately from amount, exactly as received.
	 */
	private double realAmount;// 实际到账
	private int state;// 状态：0 处理中，1 已到账，2 失败

	public int getId() {
		return id;
	}
	public String getCreationDate() {
		return creationDate;
	}
	public double getAmount() {
		return amount;
	}
	public double getRealAmount() {
		return realAmount;
	}
	public int getState() {
		return state;
	}
}
