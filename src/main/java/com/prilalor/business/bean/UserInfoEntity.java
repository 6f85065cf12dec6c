/*
 * Read-only bean for the store account returned by the login and store-info calls. It holds the
 * login phone, stored password, terminal type, store name and images, address, contacts, payee
 * bank details, status, opening hours, delivery settings and notice.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

/**
 * @描述: 店铺账号信息（登录、店铺信息接口的 user）
 */
public class UserInfoEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * The id is a long, unlike the int ids of several other beans.
	 */
	private long id;// 店铺用户编号
	private String phone;// 登录手机号
	private String password;// 密码（md5）
	private String os;// 终端类型
	private String name;// 店铺名称
	private String logoAttachmentPath;// 店铺Logo路径
	private String yyzzAttachmentPath;// 营业执照路径
	private String cityAddress;// 所在城市
	private String address;// 详细地址
	private String linkman;// 联系人
	private String linkphone;// 联系电话
	private String payMan;// 收款人
	private String bankNo;// 银行卡号
	private String bankName;// 开户行
	private String idCard;// 身份证号
	private String email;// 邮箱
	/**
	 * The state, the opening times and every money or switch value below are strings. Callers must
	 * parse them, for example sendPrice before comparing it with a cart total.
	 */
	private String state;// 店铺状态
	private String startTime;// 营业开始时间
	private String endTime;// 营业结束时间
	private String sendPrice;// 起送金额
	private String distributionAmount;// 配送费
	/**
	 * This switch is a string, not a boolean, so test it as text.
	 */
	private String distributionFlag;// 满额免配送开关
	private String freeAmount;// 满额免配送金额
	private String notice;// 店铺公告

	public long getId() {
		return id;
	}
	public String getPhone() {
		return phone;
	}
	public String getPassword() {
		return password;
	}
	public String getOs() {
		return os;
	}
	public String getName() {
		return name;
	}
	public String getLogoAttachmentPath() {
		return logoAttachmentPath;
	}
	public String getYyzzAttachmentPath() {
		return yyzzAttachmentPath;
	}
	public String getCityAddress() {
		return cityAddress;
	}
	public String getAddress() {
		return address;
	}
	public String getLinkman() {
		return linkman;
	}
	public String getLinkphone() {
		return linkphone;
	}
	public String getPayMan() {
		return payMan;
	}
	public String getBankNo() {
		return bankNo;
	}
	public String getBankName() {
		return bankName;
	}
	public String getIdCard() {
		return idCard;
	}
	public String getEmail() {
		return email;
	}
	public String getState() {
		return state;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getSendPrice() {
		return sendPrice;
	}
	public String getDistributionAmount() {
		return distributionAmount;
	}
	public String getDistributionFlag() {
		return distributionFlag;
	}
	public String getFreeAmount() {
		return freeAmount;
	}
	public String getNotice() {
		return notice;
	}
}
