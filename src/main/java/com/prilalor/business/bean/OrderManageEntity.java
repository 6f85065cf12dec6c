/*
 * Holds a list of orders together with two separately stored order counts that are not derived
 * from the list.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 订单管理实体类
 */
public class OrderManageEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty ArrayList, so getOrders is non-null unless setOrders is given null;
	 * setOrders replaces the list rather than copying it.
	 */
	private List<OrderEntity> orders = new ArrayList<OrderEntity>();
    private int completing;//收货完成数量
    private int sendOrdering;//配送中订单数量
	
	public int getSendOrdering() {
		return sendOrdering;
	}
	public void setSendOrdering(int sendOrdering) {
		this.sendOrdering = sendOrdering;
	}
	public int getCompleting() {
		return completing;
	}
	public void setCompleting(int completing) {
		this.completing = completing;
	}
	public List<OrderEntity> getOrders() {
		return orders;
	}
	public void setOrders(List<OrderEntity> orders) {
		this.orders = orders;
	}
}
