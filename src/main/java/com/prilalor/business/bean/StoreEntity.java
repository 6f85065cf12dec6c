/*
 * Goods bean used for both store goods and base-library goods. It carries the name, image path,
 * spec, two category levels, prices, stock, sales, listing state and barcodes. Only goodsState and
 * addState have setters, so a page can update those two values locally after an action without
 * reloading the item.
 */
package com.prilalor.business.bean;

import com.prilalor.lib.base.BaseEntity;

import java.util.List;

/**
 * @描述: 商品（店铺商品或基础库商品），在Intent中以Serializable传递
 */
public class StoreEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private long goodsId;// 商品编号
	private String goodsName;// 商品名称
	private String attachmentPath;// 商品图片路径
	private String standard;// 规格
	private long firstCategoryId;// 一级分类编号
	private String firstCategoryName;// 一级分类名称
	private long secondCategoryId;// 二级分类编号
	private String secondCategoryName;// 二级分类名称
	private long secondId;// 二级分类编号（列表按此归类）
	/**
	 * Both prices are strings, not numbers, so parse them before doing any arithmetic.
	 */
	private String goodsInPrice;// 进价
	private String goodsOutPrice;// 售价
	private int goodsInventory;// 库存
	private int goodsSalesCount;// 总销量
	/**
	 * 0 未添加（基础库），1 审核中，3 审核失败，4 已上架，5 已下架
	 */
	private int goodsState;
	/**
	 * addState is a string flag, so compare it with "1" or "0" as text, not as an int.
	 */
	private String addState;// 基础库商品："1" 已添加到店铺，"0" 未添加
	private String auditMsg;// 审核失败原因
	private String goodsBarCode;// 条形码
	/**
	 * goodsBarCode holds one code and goodsBarCodeList holds several. They are separate fields,
	 * and nothing in this class keeps them in step.
	 */
	private List<BarCodeEntity> goodsBarCodeList;// 条形码列表

	public long getGoodsId() {
		return goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getAttachmentPath() {
		return attachmentPath;
	}
	public String getStandard() {
		return standard;
	}
	public long getFirstCategoryId() {
		return firstCategoryId;
	}
	public String getFirstCategoryName() {
		return firstCategoryName;
	}
	public long getSecondCategoryId() {
		return secondCategoryId;
	}
	public String getSecondCategoryName() {
		return secondCategoryName;
	}
	public long getSecondId() {
		return secondId;
	}
	public String getGoodsInPrice() {
		return goodsInPrice;
	}
	public String getGoodsOutPrice() {
		return goodsOutPrice;
	}
	public int getGoodsInventory() {
		return goodsInventory;
	}
	public int getGoodsSalesCount() {
		return goodsSalesCount;
	}
	public int getGoodsState() {
		return goodsState;
	}
	public void setGoodsState(int goodsState) {
		this.goodsState = goodsState;
	}
	public String getAddState() {
		return addState;
	}
	public void setAddState(String addState) {
		this.addState = addState;
	}
	public String getAuditMsg() {
		return auditMsg;
	}
	public String getGoodsBarCode() {
		return goodsBarCode;
	}
	public List<BarCodeEntity> getGoodsBarCodeList() {
		return goodsBarCodeList;
	}
}
