/*
 * Gathers the merchant client's server endpoints, and the calls made against them, in one
 * interface. Every URL constant joins Host with a path when the interface is first initialized.
 * Most methods share a name with the constant they pair with, which Java allows because fields and
 * methods live in separate namespaces. Each method returns a JsonResultEntity whose type argument
 * says what the reply payload holds, while the raw form types only the base result. Paths mix /v1,
 * /v2, /v3 and unversioned routes, so the same kind of call can appear under more than one prefix.
 */
package com.prilalor.business.net;

import com.prilalor.business.bean.AddressDataJsonResultEntity;
import com.prilalor.business.bean.CategoryEntity;
import com.prilalor.business.bean.EarningsRecord;
import com.prilalor.business.bean.EmployeeInfoEntity;
import com.prilalor.business.bean.EverydayOrderEntity;
import com.prilalor.business.bean.InformationEntity;
import com.prilalor.business.bean.OrderFinanceInfoEntity;
import com.prilalor.business.bean.OrderInfoEntity;
import com.prilalor.business.bean.OrderManageEntity;
import com.prilalor.business.bean.ShopFinanceInfoEntity;
import com.prilalor.business.bean.StaffConditionEntity;
import com.prilalor.business.bean.StoreClassifyEntity;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.bean.StoreListEntity;
import com.prilalor.business.bean.StoreOrderEntity;
import com.prilalor.business.bean.UserInfoEntity;
import com.prilalor.business.bean.WithdrawAmountEntity;
import com.prilalor.business.bean.WithdrawEntity;
import com.prilalor.lib.net.JsonResultEntity;
import com.prilalor.lib.views.addressview.bean.AddressBaseEntity;
import com.prilalor.lib.views.commodityclassifyview.OneClassEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * Every field declared here is implicitly public static final. The explicit public on some
 * constants therefore changes nothing, and no constant can be reassigned at run time.
 */
public interface ServerInterfaces {

    /**
     * Host is read once from the prilalor.host system property and falls back to the built-in
     * default. Set the property before this interface is first used, because every constant below
     * is concatenated at that moment and never rebuilt. All paths begin with a slash, so a Host
     * that ends in one produces a double slash.
     */
    String Host = System.getProperty("prilalor.host", "http://store.merchant.example");
    /**
     * These /v1/message routes are separate URLs from the unversioned /message routes behind
     * getMessageList and getNewMessage further down.
     */
    String getbusinessMsgList = Host + "/v1/message/getMessageList.json";
    String getbusNewMessage = Host + "/v1/message/getNewMessage.json";
    String clearMessage = Host + "/v1/message/clearMessage.json";
    String deleMessage = Host + "/v1/message/delMessage.json";

    /**
     * The withdrawal endpoints sit under /v1/finance. getWithdrawList, getWithdrawAmount and
     * doWithdraw back the three methods of the same names near the end.
     */
    String getWithdrawList = Host + "/v1/finance/getWithdrawList.json";
    String updateStaffInfo = Host + "/staff/updateStaffInfo.json";
    String getLastOrder = Host + "/v1/personCenter/getLastOrder.json";
    String getEverydayOrderList = Host+"/v1/finance/getEverydayOrderList.json";
    String getWithdrawAmount = Host+"/v1/finance/getWithdrawAmount.json";
    String doWithdraw = Host+"/v1/finance/doWithdraw.json";
    String getShopProfitList = Host+"/v1/finance/getShopProfitList.json";
    String getShopFinanceInfo = Host + "/v1/finance/getShopFinanceInfo.json";
    /**
     * The storeOrder routes cover the online order list, one order's detail and status changes.
     * They pair with getStoreOrderList, getStoreOrderDetail and updateStoreOrderStatus.
     */
    String getStoreOrderList = Host + "/v1/storeOrder/getStoreOrderList.json";// 获取线上订单
    String getStoreOrderDetail = Host + "/v1/storeOrder/getStoreOrderDetail.json";// 获取线上订单详情
    String updateStoreOrderStatus = Host + "/v1/storeOrder/updateStoreOrderStatus.json";// 更新线上订单状态
    /**
     * This is the only /v3 route. Its method, getCityData(version), returns
     * AddressDataJsonResultEntity, so the caller also receives the server's data version and flag.
     */
    String getCityData = Host + "/v3/cityData/getCityData.json";
    String addGoodsInventory = Host + "/v1/goodsManage/addGoodsInventory.json";// 添加商品到库存
    /**
     * 商品管理相关接口
     */

    public String getBasicGoodsList = Host + "/v1/goodsManage/getBasicGoodsList.json";// 获取商品信息列表
    /**
     * Goods listing is split across versions: getGoodsList uses the /v2 route and
     * getBasicGoodsList above uses /v1. Both methods return StoreListEntity.
     */
    public String getGoodsList= Host + "/v2/goodsManage/getGoodsList.json";
    public String searchGoods = Host + "/v1/goodsManage/searchGoods.json";// 搜索商品

    public String getGoodsInfo = Host + "/v1/goodsManage/getGoodsInfo.json";// 获取商品详情
    /**
     * This has the same description as getGoodsInfo but a different path. Both methods take a
     * goodsId string and return StoreEntity.
     */
    public String getBasicGoodsInfo = Host + "/v1/goodsManage/getBasicGoodsInfo.json";// 获取商品详情
    public String goodsUpAndDown = Host + "/v1/goodsManage/goodsUpAndDown.json";// 商品上下架
    public String addBasicGoods = Host + "/v1/goodsManage/addBasicGoods.json";// 添加公共仓商品
    public String addCustomGoods = Host + "/v1/goodsManage/addCustomGoods.json";// 添加店铺库存商品
    public String updateCustomGoods = Host + "/v1/goodsManage/updateCustomGoods.json";// 修改店铺库存商品
    public String delGoods = Host + "/v1/goodsManage/delGoods.json";// 删除商品
    public String getAuditFailGoodsCount = Host + "/v2/personCenter/getAuditFailGoodsCount.json";// 获取审核失败的商品个数
    public String getShopInfo = Host + "/v2/personCenter/getShopInfo.json";// 获取店铺信息
    /**
     * The path ends in updateStoreInfo under /v2, not in a shop-name route. The updateStoreInfo
     * constant is the /v1 route with the same file name.
     */
    public String updateShopNameInfo = Host + "/v2/personCenter/updateStoreInfo.json";// 修改店铺名称信息
    public String doPrintReport = Host + "/finance/doPrintReport.json";
    public String resetPwd = Host + "/v1/login/resetPwd.json";// 重置密码
    public String yyzzUpload = Host + "/fileUpload/yyzzUpload.json";// 申请营业执照上传接口
    public String bindShopBank = Host + "/register/bindShopBank.json";// 申请店铺绑定银行卡
    public String getShopBank = Host + "/register/getShopBank.json";// 获取店铺绑定的银行卡

    public String getFirstCategoryList = Host + "/v2/goodsManage/getFirstCategoryList.json";// 获取具体某个一级目录的二级目录列表合集
    public String getBasicFirstCategoryList = Host + "/v1/goodsManage/getBasicFirstCategoryList.json";// 获取一级分类列表
    /**
     * The constant's name and its route differ: the constant is getGoodsByBarCode, but the route
     * is getGoodsInfoByBarCode under /v2.
     */
    public String getGoodsByBarCode = Host + "/v2/goodsManage/getGoodsInfoByBarCode.json";// 根据条码获取商品基本信息
    public String searchShopGoods = Host + "/v2/goodsManage/searchShopGoods.json";// 搜索店铺商品
    public String addGoodsBarCode = Host + "/v2/goodsManage/addGoodsBarCode.json";// 商品添加条码

    /**
     * 公共接口
     */
    public String getToken = Host + "/v1/personCenter/getToken.json";// 获取token
    public String goodsImageUpload = Host + "/v1/fileUpload/goodsImageUpload.json";// 商品图片上传接口
    public String companyLogoUpload = Host + "/fileUpload/companyLogoUpload.json";// 店铺Logo上传接口
    /**
     * This is the same upload as companyLogoUpload, reached through the /v1 prefix instead of the
     * unversioned one.
     */
    public String companyLogoUpload1 = Host + "/v1/fileUpload/companyLogoUpload.json";// 店铺Logo上传接口（v1）

    /**
     * 员工管理
     */
    public String sendOrderToStaff = Host + "/order/sendOrderToStaff.json";//订单派发法人

    /**
     * 店铺申请
     */

    String registerUser = Host + "/register/register.json";// 注册
    String getCategoryListByCity = Host + "/register/getCategoryListByCity.json";// 获取速配品类（通过城市ID）
    String getOrderList = Host + "/order/getOrderList.json";// 获取订单列表
    String getOrderFinanceList = Host + "/finance/getOrderFinanceList.json";// 获取订单财务列表
    String getOrderFinanceInfo = Host + "/finance/getOrderFinanceInfo.json";// 获取订单财务信息
    String getMerchantCategoryList = Host + "/register/getMerchantCategoryList.json";// 获取店铺品类
    String getCategoryList = Host + "/v1/goodsManage/getCategoryList.json";// 获取商品分类
    /**
     * Checking a code posts to submitValidateCode under /v1. Requesting a code through
     * getValidateCode goes to the unversioned sendValidateCode route.
     */
    String checkVerificationCode = Host + "/v1/validateCode/submitValidateCode.json";// REST:
    // 验证验证码
    String getValidateCode = Host + "/validateCode/sendValidateCode.json";// REST:
    // 获取注册验证码
    String saveCompanyInfo = Host + "/register/saveCompanyInfo.json";// REST:
    // 注册店铺
    String getMessageList = Host + "/message/getMessageList.json";// REST:
    // 获取消息列表
    String getNewMessage = Host + "/message/getNewMessage.json";// 提示最新消息
    String getOrderDetail = Host + "/order/getOrderDetail.json";// 获取订单详情
    String getStaffList = Host + "/order/getStaffList.json";// 请求员工列表
    String saveStaffInfo = Host + "/staff/saveStaffInfo.json";// 新加员工信息
    String getStaffInfo = Host + "/staff/getStaffInfo.json";// 获取员工信息
    /**
     * Staff assessment conditions sit under /finance rather than /staff. getStaffByAleph takes no
     * arguments and returns StaffConditionEntity.
     */
    String getStaffByAleph = Host + "/finance/getStaffByAleph.json"; // 获取员工考核条件

    /**
     * 新样式接口
     */
    String userLogin = Host + "/v1/login/login.json"; // 登录
    String checkAccount = Host + "/v1/login/checkAccount.json"; // 校验账号是否注册
    String updateStoreInfo = Host + "/v1/personCenter/updateStoreInfo.json"; // 修改用户信息
    String updatePwd = Host + "/v1/personCenter/updatePwd.json"; // 密码修改
    String logout = Host + "/v1/personCenter/logout.json"; // 退出登录
    String settingEmail = Host + "/setting/settingEmail.json"; // 设置邮箱

    /**
     * This takes the same fields as saveStaffInfo plus a leading status. Only status and staffId
     * are ints; every other attribute, including entry time and credits, travels as a String.
     */
    JsonResultEntity<EmployeeInfoEntity> updateStaffInfo(int status, int staffId, String name, String mobile, String role, String entryTime, String identifyCard, String credits, String addressInfo);

    JsonResultEntity<EmployeeInfoEntity> saveStaffInfo(int staffId, String name, String mobile, String role, String entryTime, String identifyCard, String credits, String addressInfo);

    JsonResultEntity<EmployeeInfoEntity> getStaffInfo(int staffId);

    /**
     * Order ids are long throughout: here, in getOrderList's lastQueryId, in sendOrderToStaff and
     * in the storeOrder calls. Staff ids are int.
     */
    JsonResultEntity<OrderInfoEntity> getOrderDetail(long orderId);

    /**
     * 消息模块
     */
    public JsonResultEntity<List<InformationEntity>> getMessageList(JSONObject object);

    /**
     * This is overloaded with getNewMessage(int). A String argument is taken as a shop id and an
     * int as a news id, and the compiler chooses between them by the static argument type.
     */
    public JsonResultEntity<String> getNewMessage(String shopId);

    public JsonResultEntity<String> getNewMessage(int newsId);



    /**
     * 订单管理相关接口
     */
    boolean getUserInfo();

    /**
     * This returns a raw JsonResultEntity, so no payload type is declared and only the base result
     * is typed.
     */
    JsonResultEntity logout(); // 退出登录

    // 店铺注册
    JsonResultEntity registerUser(String phone, String password);

    // 提交注册店铺信息
    JsonResultEntity saveCompanyInfo(JSONObject params);

    // 验证验证码
    JsonResultEntity checkVerificationCode(String phone, String code);

    // 密码修改
    JsonResultEntity updatePwd(String oldPwd, String newPwd);

    public JsonResultEntity<StaffConditionEntity> getStaffByAleph();

    /**
     * This pages by lastQueryId plus pageSize rather than by a page index, unlike getStaffList
     * just below. orderState and selectedSortType are passed as plain ints.
     */
    JsonResultEntity<OrderManageEntity> getOrderList(int orderState, int selectedSortType, long lastQueryId, int pageSize);

    /**
     * This uses page-number paging, the same scheme as getWithdrawList(page, pageSize).
     */
    JsonResultEntity<List<EmployeeInfoEntity>> getStaffList(int page, int pageSize);

    // 门店列表
    JsonResultEntity<StoreListEntity> getGoodsList(JSONObject jsonObject);
    //库存列表

    JsonResultEntity<StoreListEntity> getBasicGoodsList(JSONObject params);


    // 品类列表
    JsonResultEntity<List<OneClassEntity>> getCategoryList();


    // 根据商品类别ID获取商品类别列表合集
    JsonResultEntity<List<StoreClassifyEntity>> getFirstCategoryList(String categoryId);

    // 获取基础商品一级类别列表
    JsonResultEntity<List<StoreClassifyEntity>> getBasicFirstCategoryList();


    // REST:品类列表
    JsonResultEntity<List<CategoryEntity>> getCategoryListByCity(String cityId);

    // REST:品类列表
    JsonResultEntity<List<CategoryEntity>> getMerchantCategoryList();

    // REST:消息列表
    JsonResultEntity<List<InformationEntity>> getBusinessMessageList(JSONObject params);

    // 根据商品条形码获取商品基本信息
    JsonResultEntity<StoreEntity> getGoodsByBarCode(String barCode);

    // 商品上下架
    JsonResultEntity goodsUpAndDown(JSONObject params);

    // 添加基本商品
    JsonResultEntity addBasicGoods(JSONObject params);

    // 添加自定义商品
    JsonResultEntity addCustomGoods(JSONObject params);

    // 修改自定义商品
    JsonResultEntity updateCustomGoods(JSONObject params);

    // 添加商品到库存
    JsonResultEntity addGoodsInventory(JSONObject params);

    // 删除商品
    JsonResultEntity delGoods(JSONObject params);

    // 打印接口
    JsonResultEntity doPrintReport(JSONObject params);


    // 获取当前登录具体情况返回错误码：-1: 未登录
    //0: 正常登录  1: 异地登录
    JsonResultEntity<UserInfoEntity> userLogin(UserInfoEntity user);


    //校验账号是否注册
    JsonResultEntity checkAccount(String phone);

    /**
     * The token comes back as the String payload of the result.
     */
    JsonResultEntity<String> getToken();

    //获取商品详情
    JsonResultEntity<StoreEntity> getBasicGoodsInfo(String goodsId);

    //获取商品详情
    JsonResultEntity<StoreEntity> getGoodsInfo(String goodsId);

    //获取店铺信息
    JsonResultEntity<UserInfoEntity> getShopInfo();

    /**
     * The failed-audit goods count is returned as a String payload, so callers that need a number
     * must parse it.
     */
    JsonResultEntity<String> getAuditFailGoodsCount();

    // 修改店铺名称
    JsonResultEntity<String> updateShopNameInfo(String shopName);

    //订单派发法人
    JsonResultEntity<String> sendOrderToStaff(long orderId, int staffId);

    // 获取绑定银行卡
    void getShopBank(JSONObject params);

    // 绑定银行卡
    JsonResultEntity bindShopBank(JSONObject param);


    /* 财务接口 V1*/
    // 获取店铺金额信息接口
    JsonResultEntity<ShopFinanceInfoEntity> getShopFinanceInfo();

    // 每日订单数据获取接口
    JsonResultEntity<List<EverydayOrderEntity>> getEverydayOrderList(String statDate, String endDate, int page);

    // 客户利润列表
    JsonResultEntity<EarningsRecord> getShopProfitList(String date);


    //发送验证码
    JsonResultEntity getValidateCode(String phone);

    /*V3 */
    //获取全部地区列表
    AddressDataJsonResultEntity<List<AddressBaseEntity>> getCityData(String version);

    /**
     * This takes only the phone and the new password, unlike updatePwd, which also requires the
     * old one.
     */
    JsonResultEntity resetPwd(String phone, String newPwd);


    /*修改店铺相关信息接口*/
    JsonResultEntity updateStoreInfo(JSONObject params);

    //V1订单相关操作
    JsonResultEntity<List<StoreOrderEntity>> getStoreOrderList(int sortType, long lastQueryId, int pageSize);

    /**
     * This looks up the detail of one order from getStoreOrderList, keyed by the same long id.
     */
    JsonResultEntity<StoreOrderEntity> getStoreOrderDetail(long orderId);

    /**
     * The new state is passed as a plain int, and the reply carries a String payload.
     */
    JsonResultEntity<String> updateStoreOrderStatus(long orderId, int orderState);

    //商品条码添加批量商品
    JsonResultEntity addGoodsBarCode(JSONObject params);

    //搜索商品接口
    JsonResultEntity<List<StoreEntity>> searchGoods(String goodsName);


    //搜索店铺商品接口
    JsonResultEntity<List<StoreEntity>> searchShopGoods(String goodsName);

    //申请退货接口
    JsonResultEntity<String> orderRefund(long orderId);

    //提现申请接口
    JsonResultEntity<String> doWithdraw(double amount);

    //查询提现记录
    JsonResultEntity<List<WithdrawEntity>> getWithdrawList(int page, int pageSize);

    /**
     * This returns the amount side of withdrawals as WithdrawAmountEntity. doWithdraw sends an
     * amount as a double, and getWithdrawList pages through the history.
     */
    JsonResultEntity<WithdrawAmountEntity> getWithdrawAmount();

    /**
     * The user id is passed as a String, and the last order comes back as a String payload.
     */
    JsonResultEntity<String> getLastOrder(String userId);


    /*获取财务订单*/
    JsonResultEntity<OrderFinanceInfoEntity> getOrderFinanceList(JSONObject object);

    /**
     * This shares the OrderFinanceInfoEntity result with getOrderFinanceList but takes no filter
     * object.
     */
    JsonResultEntity<OrderFinanceInfoEntity> getOrderFinanceInfo();

    // 清空信息
    JsonResultEntity<String> clearMessage(int messageId);

    // 删除信息
    JsonResultEntity<String> deleMessage(int messageId);


    //修改设置邮箱
    JsonResultEntity settingEmail(String email);
}
