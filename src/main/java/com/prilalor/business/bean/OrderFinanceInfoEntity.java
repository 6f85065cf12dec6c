/*
 * Holds order finance totals with a list of order finance records. Money amounts and the
 * collection count are kept as Strings that callers must parse, while the two order counts are
 * ints; nothing ties either count to the size of the list.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

import java.util.List;

/**
 * @描述:订单理财实体类
 */
public class OrderFinanceInfoEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stored as text with no number format enforced, and read back as null if never set.
	 */
	private String amount;// 交易总金额
	private String currentMonthAmount;// 本月收款
	private String total;// 收款总笔数
	private int currentMonthOrderCount;//本月交易笔数
	private int totalOrderCount;// 总交易笔数
	/**
	 * Null until set; getOrderList returns this same list object, so changes made through it alter
	 * this entity.
	 */
	private List<OrderFinanceEntity> orderList;//收款记录
	
	public int getTotalOrderCount() {
		return totalOrderCount;
	}
	public void setTotalOrderCount(int totalOrderCount) {
		this.totalOrderCount = totalOrderCount;
	}
	public int getCurrentMonthOrderCount() {
		return currentMonthOrderCount;
	}
	public void setCurrentMonthOrderCount(int currentMonthOrderCount) {
		this.currentMonthOrderCount = currentMonthOrderCount;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCurrentMonthAmount() {
		return currentMonthAmount;
	}
	public void setCurrentMonthAmount(String currentMonthAmount) {
		this.currentMonthAmount = currentMonthAmount;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<OrderFinanceEntity> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<OrderFinanceEntity> orderList) {
		this.orderList = orderList;
	}
	
}
