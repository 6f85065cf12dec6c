/*
 * Read-only bean for one goods line in an order, holding the name, image, spec, quantity, unit
 * price and line subtotal.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 订单中的一种商品
 */
public class StoreOrderDetailEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String goodsName;// 商品名称
	private String attachmentPath;// 商品图片路径
	private String standard;// 规格
	private int goodsCount;// 数量
	private double goodsPrice;// 单价
	/**
	 * The subtotal is stored as received and is not computed here from goodsCount and goodsPrice.
	 */
	private double goodsAmount;// 小计

	public String getGoodsName() {
		return goodsName;
	}
	public String getAttachmentPath() {
		return attachmentPath;
	}
	public String getStandard() {
		return standard;
	}
	public int getGoodsCount() {
		return goodsCount;
	}
	public double getGoodsPrice() {
		return goodsPrice;
	}
	public double getGoodsAmount() {
		return goodsAmount;
	}
}
