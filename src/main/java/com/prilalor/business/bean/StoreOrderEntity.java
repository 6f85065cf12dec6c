/*
 * Bean for an online order. It holds the ids, creation time, a numeric state, a delivery note,
 * consignee details, item count, paid and coupon amounts, and the goods lines as
 * StoreOrderDetailEntity objects. orderState is the only field with a setter, so a list can change
 * one order's state locally.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

import java.util.List;

/**
 * @描述: 线上订单
 */
public class StoreOrderEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private long storeOrderId;// 订单编号
	private String storeOrderNo;// 订单号
	private String creationDate;// 下单时间
	/**
	 * 2 待配送，3 配送中，4 已送达，5 已取消，6 退款中，7 已退款
	 */
	private int orderState;
	private String sendDescription;// 送达时间说明
	private String remark;// 备注
	private String contacts;// 收货人
	private String contactPhone;// 收货人电话
	private String address;// 收货地址
	private int orderCount;// 商品件数
	private double storeOrderAmount;// 实付金额
	private double storeCouponAmount;// 优惠券金额
	/**
	 * Not initialized here, so it is null unless filled; check it before iterating.
	 */
	private List<StoreOrderDetailEntity> storeGoodsDetailList;// 订单商品

	public long getStoreOrderId() {
		return storeOrderId;
	}
	public String getStoreOrderNo() {
		return storeOrderNo;
	}
	public String getCreationDate() {
		return creationDate;
	}
	public int getOrderState() {
		return orderState;
	}
	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}
	public String getSendDescription() {
		return sendDescription;
	}
	public String getRemark() {
		return remark;
	}
	public String getContacts() {
		return contacts;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public String getAddress() {
		return address;
	}
	public int getOrderCount() {
		return orderCount;
	}
	public double getStoreOrderAmount() {
		return storeOrderAmount;
	}
	public double getStoreCouponAmount() {
		return storeCouponAmount;
	}
	public List<StoreOrderDetailEntity> getStoreGoodsDetailList() {
		return storeGoodsDetailList;
	}
}
