/*
 * Read-only bean describing what may be withdrawn. It holds the balance, minimum amount, fee
 * percentage, a flag for whether withdrawal is allowed now, the last withdrawal time and the
 * required gap in days.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 可提现金额信息
 */
public class WithdrawAmountEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private double amount;// 可提现余额
	private double leastAmount;// 起提金额
	private double commission;// 手续费（百分比）
	/**
	 * The flag is an int, not a boolean, so test it against 1.
	 */
	private int withdrawFlag;// 0 暂不能提现，1 可提现
	private String lastWithdrawDate;// 上次提现时间
	private int days;// 两次提现的间隔天数

	public double getAmount() {
		return amount;
	}
	public double getLeastAmount() {
		return leastAmount;
	}
	public double getCommission() {
		return commission;
	}
	public int getWithdrawFlag() {
		return withdrawFlag;
	}
	public String getLastWithdrawDate() {
		return lastWithdrawDate;
	}
	public int getDays() {
		return days;
	}
}
