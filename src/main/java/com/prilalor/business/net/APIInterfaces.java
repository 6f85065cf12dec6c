/*
 * Declares the HTTP API as a Retrofit service, which APIHelper turns into a proxy. Each method
 * returns a Call that, once executed or enqueued, POSTs to the annotated path under Host. Request
 * bodies are Gson JsonObjects serialized by the converter APIHelper installs. Each reply is
 * decoded into APIJsonResult, whose type argument fixes how its payload is parsed. Paths cover
 * login, goods, orders, finance and withdrawals, messages and image upload, under v1, v2 and v3
 * prefixes.
 */
package com.prilalor.business.net;

import com.google.gson.JsonObject;
import com.prilalor.business.bean.CollectionRecordEntity;
import com.prilalor.business.bean.EverydayOrderEntity;
import com.prilalor.business.bean.InformationEntity;
import com.prilalor.business.bean.ShopFinanceInfoEntity;
import com.prilalor.business.bean.ShopProfitEntity;
import com.prilalor.business.bean.StoreClassifyEntity;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.bean.StoreListEntity;
import com.prilalor.business.bean.StoreOrderEntity;
import com.prilalor.business.bean.UserInfoEntity;
import com.prilalor.business.bean.WithdrawAmountEntity;
import com.prilalor.business.bean.WithdrawEntity;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.views.addressview.bean.AddressBaseEntity;
import com.prilalor.lib.views.commodityclassifyview.OneClassEntity;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIInterfaces {

	String Host = System.getProperty("prilalor.host", "https://store.merchant.example");

	/**
	 * Decodes into the same UserInfoEntity as getShopInfo, so one model holds both the login reply
	 * and the shop info reply.
	 */
	@POST("/v1/login/login.json")
	Call<APIJsonResult<UserInfoEntity>> userLogin(@Body JsonObject request);

	@POST("/v1/login/checkAccount.json")
	Call<APIJsonResult<String>> checkAccount(@Body JsonObject request);

	@POST("/v1/validateCode/submitValidateCode.json")
	Call<APIJsonResult<String>> checkVerificationCode(@Body JsonObject request);

	@POST("/v1/login/resetPwd.json")
	Call<APIJsonResult<String>> resetPwd(@Body JsonObject request);

	@POST("/v1/goodsManage/getBasicFirstCategoryList.json")
	Call<APIJsonResult<List<StoreClassifyEntity>>> getBasicFirstCategoryList();

	@POST("/v1/goodsManage/getBasicGoodsList.json")
	Call<APIJsonResult<StoreListEntity>> getBasicGoodsList(@Body JsonObject jsonObject);

	@POST("/v1/goodsManage/getCategoryList.json")
	Call<APIJsonResult<List<OneClassEntity>>> getCategoryList();

	@POST("/v3/cityData/getCityData.json")
	Call<APIJsonResult<List<AddressBaseEntity>>> getCityData(@Body JsonObject request);

	@POST("/v1/finance/getEverydayOrderList.json")
	Call<APIJsonResult<List<EverydayOrderEntity>>> getEverydayOrderList(@Body JsonObject jsonObject);

	@POST("/v3/finance/getMonthScpList.json")
	Call<APIJsonResult<List<CollectionRecordEntity>>> getMonthScpList(@Body JsonObject jsonObject);

	@POST("/v3/personCenter/getShopInfo.json")
	Call<APIJsonResult<UserInfoEntity>> getShopInfo();

	@POST("/v3/finance/getScpWithdrawList.json")
	Call<APIJsonResult<List<WithdrawEntity>>> getScpWithdrawList(@Body JsonObject request);

	/**
	 * Typed as ShopFinanceInfoEntity. The v3 path of the same name is declared separately as
	 * getStoreFinanceInfo with a String payload, which leaves that reply for the caller to parse.
	 */
	@POST("/v1/finance/getShopFinanceInfo.json")
	Call<APIJsonResult<ShopFinanceInfoEntity>> getShopFinanceInfo();

	@POST("/v1/finance/getShopProfitList.json")
	Call<APIJsonResult<List<ShopProfitEntity>>> getShopProfitList(@Body JsonObject jsonObject);

	@POST("/v1/finance/getWithdrawAmount.json")
	Call<APIJsonResult<WithdrawAmountEntity>> getWithdrawAmount();

	/**
	 * v3 counterpart of getWithdrawAmount. Both decode into WithdrawAmountEntity, so the two
	 * replies need a compatible shape.
	 */
	@POST("/v3/finance/getScpWithdrawAmount.json")
	Call<APIJsonResult<WithdrawAmountEntity>> getScpWithdrawAmount();

	@POST("/v1/finance/getWithdrawList.json")
	Call<APIJsonResult<List<WithdrawEntity>>> getWithdrawList(@Body JsonObject jsonObject);

	@POST("/v1/message/getMessageList.json")
	Call<APIJsonResult<List<InformationEntity>>> getbusinessMsgList(@Body JsonObject jsonObject);

	@POST("/v2/personCenter/getAuditFailGoodsCount.json")
	Call<APIJsonResult<String>> getAuditFailGoodsCount();

	@POST("/v1/goodsManage/getBasicGoodsInfo.json")
	Call<APIJsonResult<StoreEntity>> getBasicGoodsInfo(@Body JsonObject request);

	/**
	 * The v1 basic goods list and this v2 shop goods list both decode into StoreListEntity, so a
	 * change to that class affects both.
	 */
	@POST("/v2/goodsManage/getGoodsList.json")
	Call<APIJsonResult<StoreListEntity>> getGoodsList(@Body JsonObject request);

	@POST("/v2/goodsManage/getFirstCategoryList.json")
	Call<APIJsonResult<List<StoreClassifyEntity>>> getFirstCategoryList(@Body JsonObject request);

	@POST("/v2/goodsManage/searchShopGoods.json")
	Call<APIJsonResult<List<StoreEntity>>> searchShopGoods(@Body JsonObject request);

	@POST("/v1/goodsManage/getGoodsInfo.json")
	Call<APIJsonResult<StoreEntity>> getGoodsInfo(@Body JsonObject request);

	/**
	 * Uses the raw APIJsonResult type, so Gson has no declared type for the payload. It fills the
	 * payload with its generic values (maps, lists, strings, numbers), and callers can only read
	 * it loosely. goodsUpAndDown is declared the same way.
	 */
	@POST("/v1/goodsManage/addBasicGoods.json")
	Call<APIJsonResult> addBasicGoods(@Body JsonObject request);

	@POST("/v1/goodsManage/addCustomGoods.json")
	Call<APIJsonResult<String>> addCustomGoods(@Body JsonObject request);

	@POST("/v1/goodsManage/updateCustomGoods.json")
	Call<APIJsonResult<String>> updateCustomGoods(@Body JsonObject request);

	@POST("/v1/goodsManage/delGoods.json")
	Call<APIJsonResult<String>> delGoods(@Body JsonObject request);

	@POST("/v1/goodsManage/goodsUpAndDown.json")
	Call<APIJsonResult> goodsUpAndDown(@Body JsonObject request);

	@POST("/v1/goodsManage/searchGoods.json")
	Call<APIJsonResult<List<StoreEntity>>> searchGoods(@Body JsonObject request);

	@POST("/v1/goodsManage/addGoodsInventory.json")
	Call<APIJsonResult<String>> addGoodsInventory(@Body JsonObject request);

	/**
	 * 添加商品条形码
	 */
	@POST("/v2/goodsManage/addGoodsBarCode.json")
	Call<APIJsonResult<String>> addGoodsBarCode(@Body JsonObject request);

	/**
	 * 条形码查询商品
	 */
	@POST("/v2/goodsManage/getGoodsInfoByBarCode.json")
	Call<APIJsonResult<StoreEntity>> getGoodsByBarCode(@Body JsonObject request);

	@POST("/v1/storeOrder/getStoreOrderList.json")
	Call<APIJsonResult<List<StoreOrderEntity>>> getStoreOrderList(@Body JsonObject request);

	/**
	 * 获取扫码付信息
	 */
	@POST("/v3/scanCodePay/getShopScpInfo.json")
	Call<APIJsonResult<String>> getShopScpInfo();

	/**
	 * 扫码付 结算资金信息
	 */
	@POST("/v3/finance/getShopFinanceInfo.json")
	Call<APIJsonResult<String>> getStoreFinanceInfo();

	@POST("/v1/storeOrder/updateStoreOrderStatus.json")
	Call<APIJsonResult<String>> updateStoreOrderStatus(@Body JsonObject request);

	@POST("/v1/storeOrder/orderRefund.json")
	Call<APIJsonResult<String>> orderRefund(@Body JsonObject request);

	@POST("/v1/message/clearMessage.json")
	Call<APIJsonResult<String>> clearMessage(@Body JsonObject request);

	@POST("/v1/message/delMessage.json")
	Call<APIJsonResult<String>> deleMessage(@Body JsonObject request);

	/**
	 * 获取新消息
	 */
	@POST("/v1/message/getNewMessage.json")
	Call<APIJsonResult<String>> getNewMessage(@Body JsonObject request);

	/**
	 * Decodes into the same StoreOrderEntity used for each item of getStoreOrderList.
	 */
	@POST("/v1/storeOrder/getStoreOrderDetail.json")
	Call<APIJsonResult<StoreOrderEntity>> getStoreOrderDetail(@Body JsonObject request);

	@POST("/v1/personCenter/updatePwd.json")
	Call<APIJsonResult<String>> updatePwd(@Body JsonObject request);

	@POST("/v1/finance/doWithdraw.json")
	Call<APIJsonResult<String>> doWithdraw(@Body JsonObject request);

	@POST("/v3/finance/doScpWithdraw.json")
	Call<APIJsonResult<String>> doScpWithdraw(@Body JsonObject request);

	@POST("/v1/personCenter/getToken.json")
	Call<APIJsonResult<String>> getToken();

	@POST("/v1/personCenter/logout.json")
	Call<APIJsonResult<String>> logout();

	/**
	 * The part name embeds a filename in the header. Retrofit writes Content-Disposition:
	 * form-data; name="file"; filename="CommodityImage.jpg", so the server receives a file field
	 * with that fixed name whatever the body holds. attachmentId travels as a second part, and the
	 * caller builds both RequestBody values with their media types.
	 */
	@Multipart
	@POST("/v1/fileUpload/goodsImageUpload.json")
	Call<APIJsonResult<String>> uploadImage(
		@Part("file\"; filename=\"CommodityImage.jpg") RequestBody File,
		@Part("attachmentId") RequestBody attachmentId);

	/**
	 * 修改运费
	 */
	@POST("/v3/personCenter/updateStoreInfo.json")
	Call<APIJsonResult<String>> setSendPrice(@Body JsonObject request);

	/**
	 * Same multipart layout as uploadImage, but with the fixed filename headImage.jpg and the logo
	 * upload path.
	 */
	@Multipart
	@POST("/v1/fileUpload/companyLogoUpload.json")
	Call<APIJsonResult<String>> upUserImage(
		@Part("file\"; filename=\"headImage.jpg") RequestBody File,
		@Part("attachmentId") RequestBody attachmentId);

	/**
	 * 修改商户名
	 */
	@POST("/v2/personCenter/updateStoreInfo.json")
	Call<APIJsonResult<String>> updateShopNameInfo(@Body JsonObject request);
}
