/*
 * Read-only bean for one message, holding its id, a type code string, a linked id, the text and
 * the send time as a string.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 消息
 */
public class InformationEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private int id;// 消息编号
	/**
	 * "1" 订单消息，"2" 活动消息，"3" 系统消息，"4" 商品消息
	 */
	private String type;
	/**
	 * What linkId points to depends on type, for example an order for type "1" and goods for type
	 * "4".
	 */
	private String linkId;// 关联的订单或商品编号
	private String content;// 内容
	private String sendTimeStr;// 发送时间

	public int getId() {
		return id;
	}
	public String getType() {
		return type;
	}
	public String getLinkId() {
		return linkId;
	}
	public String getContent() {
		return content;
	}
	public String getSendTimeStr() {
		return sendTimeStr;
	}
}
