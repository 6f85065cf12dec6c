/*
 * Turns each server operation the app needs (finance, orders, staff, login and registration,
 * messages, goods and shop settings) into a JSON POST through ServerUtils and packs the reply into
 * a JsonResultEntity for the caller. Most methods follow one pattern: build a JSONObject of
 * request fields, call ServerUtils.doPost, copy the reply's code and message, and only when the
 * code equals "000000" parse the "datas" object of the reply body with org.json or Gson into the
 * typed data slot. A few simpler endpoints hand the whole job to ServerUtils.getServerObject or
 * getServerList. Every exception is caught and logged under the shared tag, so callers always get
 * an entity back and must inspect its code and data rather than expect a throw. The login-related
 * methods also read and write LocalSharedPreferences, chiefly the "sessionID" key, which several
 * methods change as a side effect.
 */
package com.prilalor.business.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.AppApplication;
import com.prilalor.business.bean.AddressDataJsonResultEntity;
import com.prilalor.business.bean.CategoryEntity;
import com.prilalor.business.bean.EarningsRecord;
import com.prilalor.business.bean.EmployeeInfoEntity;
import com.prilalor.business.bean.EverydayOrderEntity;
import com.prilalor.business.bean.InformationEntity;
import com.prilalor.business.bean.OrderEntity;
import com.prilalor.business.bean.OrderFinanceInfoEntity;
import com.prilalor.business.bean.OrderInfoEntity;
import com.prilalor.business.bean.OrderManageEntity;
import com.prilalor.business.bean.ShopFinanceInfoEntity;
import com.prilalor.business.bean.ShopProfitEntity;
import com.prilalor.business.bean.StaffConditionEntity;
import com.prilalor.business.bean.StoreClassifyEntity;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.bean.StoreListEntity;
import com.prilalor.business.bean.StoreOrderEntity;
import com.prilalor.business.bean.UserInfoEntity;
import com.prilalor.business.bean.WithdrawAmountEntity;
import com.prilalor.business.bean.WithdrawEntity;
import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.common.PushSet;
import com.prilalor.lib.net.JsonResultEntity;
import com.prilalor.lib.net.ServerUtils;
import com.prilalor.lib.utils.LogUtils;
import com.prilalor.lib.views.addressview.bean.AddressBaseEntity;
import com.prilalor.lib.views.commodityclassifyview.OneClassEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the logging tag, so one shared instance serves every caller; each method
 * does its own blocking network call and returns a fresh result entity.
 */
public class ServerHelper implements ServerInterfaces {

    /**
     * Holds the single ServerHelper behind the ServerInterfaces type; it is created lazily by
     * getInstance and never reset.
     */
    private static ServerInterfaces instance = null;
    /**
     * Constant label passed to LogUtils.printLogHurley in every catch block, so all errors from
     * this class can be filtered together in the log.
     */
    private final String tag = "---- case in ServerHelper ----";

    /*实例化*/
    public static ServerInterfaces getInstance() {
        // The instance is built on the first call and the same object is returned after that; the
        // check and the assignment are not synchronized.
        if (instance == null) {
            instance = new ServerHelper();
        }
        return instance;
    }

    /**
     * Needs no request fields, so null goes in as the parameter object; the reply handling and the
     * mapping into ShopFinanceInfoEntity happen inside ServerUtils.getServerObject, which gets an
     * empty entity of the target type.
     */
    @Override
    public JsonResultEntity<ShopFinanceInfoEntity> getShopFinanceInfo() {
        return ServerUtils.getServerObject(new ShopFinanceInfoEntity(),
                "http://store.merchant.example/v1/finance/getShopFinanceInfo.json", null);
    }

    /**
     * Sends the date filter and builds an EarningsRecord from two parts of datas: the scalar
     * monthProfit and the profitList array. Each array element is turned back into a string and
     * mapped on its own by Gson to a ShopProfitEntity. Unlike most methods here, code and message
     * are copied only after parsing succeeds, so a parse failure leaves the returned entity with
     * neither code nor data set.
     */
    @Override
    public JsonResultEntity<EarningsRecord> getShopProfitList(String date) {
        JsonResultEntity<EarningsRecord> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/finance/getShopProfitList.json";
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("date", date);
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, jsonParam);
            // Any other code skips parsing entirely; data stays unset, but the server code and
            // message are still copied below.
            if ("000000".equals(JsonResultStr.getCode())) {
                EarningsRecord earningsRecord = new EarningsRecord();
                JSONObject jsonObject = new JSONObject(JsonResultStr.getData());
                JSONObject datas = jsonObject.getJSONObject("datas");
                // getDouble throws if monthProfit is missing or not numeric, which jumps to the
                // catch before code is set on the result.
                earningsRecord.setMonthProfit(datas.getDouble("monthProfit"));
                List<ShopProfitEntity> ts = new ArrayList<>();
                JSONArray jsonOrders = datas.getJSONArray("profitList");
                int len = jsonOrders.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonOrder = jsonOrders.getJSONObject(i);
                    Gson gson = new Gson();
                    ts.add(gson.fromJson(jsonOrder.toString(), ShopProfitEntity.class));
                }
                earningsRecord.setShopProfitEntityList(ts);
                jsonResultEntity.setData(earningsRecord);
            }
            // Runs on both the success path and the non-success path, but not after an exception,
            // because it sits after the parsing inside the try.
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
      return jsonResultEntity;
    }

    /**
     * Pages the daily order list: dateTime, the id under the key "id" and pageSize are passed
     * through unchanged, and the list mapping into EverydayOrderEntity items is done by
     * ServerUtils.getServerList.
     */
    @Override
    public JsonResultEntity<List<EverydayOrderEntity>> getEverydayOrderList(String dateTime,
                                                                            String dateId, int pageSize) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("dateTime", dateTime);
            jsonParam.put("id", dateId);
            jsonParam.put("pageSize", pageSize);
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out with whatever fields were
            // added before the failure.
            e.printStackTrace();
        }
        return ServerUtils.getServerList(new EverydayOrderEntity(),
                "http://store.merchant.example/v1/finance/getEverydayOrderList.json", jsonParam);
    }

    /**
     * Same paging shape as getEverydayOrderList, without a date: the id and pageSize go through
     * unchanged and getServerList builds the WithdrawEntity list.
     */
    @Override
    public JsonResultEntity<List<WithdrawEntity>> getWithdrawList(int id, int pageSize) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("id", id);
            jsonParam.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServerUtils.getServerList(new WithdrawEntity(),
                "http://store.merchant.example/v1/finance/getWithdrawList.json", jsonParam);
    }

    /**
     * Sends the city data version the app holds and returns an AddressDataJsonResultEntity, which
     * besides the list carries the flag and the version the server replies with. Code and message
     * are copied before parsing, so a malformed body still reports the server code with no data.
     */
    @Override
    public AddressDataJsonResultEntity<List<AddressBaseEntity>> getCityData(String cityDataVersion) {
        AddressDataJsonResultEntity<List<AddressBaseEntity>> jsonResultEntity = new AddressDataJsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v3/cityData/getCityData.json";
            JSONObject json = new JSONObject();
            json.put("cityDataVersion", cityDataVersion);
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());

            if ("000000".equals(jsonResultEntity.getCode())) {
                JSONObject jsonDatas = new JSONObject(JsonResultStr.getData()).getJSONObject("datas");
                // When cityList is absent or JSON null, nothing else is read: flag,
                // cityDataVersion and data all stay unset even though the code is "000000", so
                // callers must check data before replacing stored city data.
                if (!jsonDatas.isNull("cityList")) {
                    // flag and cityDataVersion are read with getInt and getString, which throw
                    // when the key is missing; that aborts parsing of the list as well.
                    jsonResultEntity.setFlag(jsonDatas.getInt("flag"));
                    jsonResultEntity.setCityDataVersion(jsonDatas.getString("cityDataVersion"));
                    JSONArray jsonAddress = jsonDatas.getJSONArray("cityList");
                    List<AddressBaseEntity> addressEntityList = new ArrayList<>();
                    Gson gson = new Gson();
                    // Maps the whole cityList array at once through a TypeToken so Gson knows the
                    // element type; a plain List.class would give untyped maps instead of
                    // AddressBaseEntity objects.
                    addressEntityList = gson.fromJson(jsonAddress.toString(), new TypeToken<List<AddressBaseEntity>>() {
                    }.getType());
                    jsonResultEntity.setData(addressEntityList);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Fetches the withdrawable amount with no request fields, leaving the mapping into
     * WithdrawAmountEntity to ServerUtils.getServerObject.
     */
    @Override
    public JsonResultEntity<WithdrawAmountEntity> getWithdrawAmount() {
        return ServerUtils.getServerObject(new WithdrawAmountEntity(),
                "http://store.merchant.example/v1/finance/getWithdrawAmount.json", null);
    }

    /**
     * Sends only the amount and returns doPost's result directly, so the caller gets whatever
     * code, message and raw data string the transport layer filled in, with no "datas" parsing
     * here.
     */
    @Override
    public JsonResultEntity<String> doWithdraw(double amount) {
        JSONObject jsonParam = new JSONObject();
        try {
            // JSONObject.put rejects NaN and infinite doubles; with amount = Double.NaN this
            // throws, the trace is printed, and the request is still posted with an empty
            // parameter object.
            jsonParam.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServerUtils.doPost("http://store.merchant.example/v1/finance/doWithdraw.json", jsonParam);
    }

    /**
     * Posts the order filter (orderState, queryState, id, pageSize) and builds an
     * OrderManageEntity holding two counters and the page of orders. Code and message are set
     * first, so a parse failure still reports the server's code but leaves data unset.
     */
    @Override
    public JsonResultEntity<OrderManageEntity> getOrderList(int orderState, int queryState, long id, int pageSize) {
        JsonResultEntity<OrderManageEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/order/getOrderList.json";
            JSONObject json = new JSONObject();
            json.put("orderState", orderState);
            json.put("queryState", queryState);
            json.put("id", id);
            json.put("pageSize", pageSize);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());

            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                OrderManageEntity orderManageEntity = new OrderManageEntity();

                // completing and sendOrdering are read with getInt, so a missing key throws and no
                // data is returned for the whole page.
                orderManageEntity.setCompleting(jsonDatas.getInt("completing"));
                orderManageEntity.setSendOrdering(jsonDatas.getInt("sendOrdering"));

                JSONArray jsonOrders = jsonDatas.getJSONArray("orderList");

                int len = jsonOrders.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonOrder = jsonOrders.getJSONObject(i);
                    Gson gson = new Gson();
                    // Each order is serialized back to a string and mapped by Gson, then appended
                    // to the list the new OrderManageEntity exposes through getOrders; the order
                    // of the server array is kept.
                    orderManageEntity.getOrders().add(gson.fromJson(jsonOrder.toString(), OrderEntity.class));
                }

                jsonResultEntity.setData(orderManageEntity);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Looks up one order by id under the key "id". The whole "datas" object is mapped to
     * OrderInfoEntity, so its top-level keys must match the entity's fields rather than sit under
     * a nested key.
     */
    @Override
    public JsonResultEntity<OrderInfoEntity> getOrderDetail(long orderId) {
        JsonResultEntity<OrderInfoEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/order/getOrderDetail.json";
            JSONObject json = new JSONObject();
            json.put("id", orderId);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {

                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                OrderInfoEntity orderInfoEntity = new OrderInfoEntity();
                Gson gson = new Gson();
                // The empty entity created just above is replaced by Gson's result; Gson leaves
                // fields absent from the JSON at their defaults.
                orderInfoEntity = gson.fromJson(jsonDatas.toString(), OrderInfoEntity.class);
                jsonResultEntity.setData(orderInfoEntity);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Fetches one page of staff using pageSize and id, and returns the staffList array as
     * EmployeeInfoEntity objects. An empty array still yields an empty list in data, while a
     * missing staffList throws and leaves data unset.
     */
    @Override
    public JsonResultEntity<List<EmployeeInfoEntity>> getStaffList(int pageSize, int id) {
        JsonResultEntity<List<EmployeeInfoEntity>> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/order/getStaffList.json";
            JSONObject json = new JSONObject();
            json.put("pageSize", pageSize);
            json.put("id", id);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                // Only reached on "000000"; getJSONObject throws if the body has no datas object,
                // which skips to the catch with code already set.
                JSONObject jsonObjectdatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                //***** 再取Json数组staffList，然后遍历 **//
                JSONArray jsonArray = jsonObjectdatas.getJSONArray("staffList");
                int len = jsonArray.length();
                List<EmployeeInfoEntity> employeeInfoEntitys = new ArrayList<EmployeeInfoEntity>();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObjectStaffs = jsonArray.getJSONObject(i);
                    Gson gson = new Gson();
                    employeeInfoEntitys.add(gson.fromJson(jsonObjectStaffs.toString(), EmployeeInfoEntity.class));
                }
                //***** 将解析好的列表赋给Data **//
                jsonResultEntity.setData(employeeInfoEntitys);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Loads one staff member by id; the employee lives one level deeper, under datas.staff, unlike
     * getOrderDetail which maps datas itself.
     */
    @Override
    public JsonResultEntity<EmployeeInfoEntity> getStaffInfo(int id) {
        JsonResultEntity<EmployeeInfoEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/staff/getStaffInfo.json";
            JSONObject json = new JSONObject();
            json.put("id", id);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                // A missing or non-object staff value throws here, so data stays unset while the
                // already copied code may still be "000000".
                JSONObject jsonStaff = jsonDatas.getJSONObject("staff");

                EmployeeInfoEntity employeeInfoEntity = new EmployeeInfoEntity();
                Gson gson = new Gson();
                employeeInfoEntity = gson.fromJson(jsonStaff.toString(), EmployeeInfoEntity.class);

                jsonResultEntity.setData(employeeInfoEntity);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Creates a staff record from the form fields; region ids, address and secondCategoryIds are
     * sent as strings exactly as given. On "000000" the server's copy of the saved staff member
     * under datas.staff is returned, so the caller sees server-assigned values.
     */
    @Override
    public JsonResultEntity<EmployeeInfoEntity> saveStaffInfo(int attachmentId, String name, String phone, String provinceId, String cityId, String areaId, String address, String secondCategoryIds) {
        JsonResultEntity<EmployeeInfoEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/staff/saveStaffInfo.json";
            JSONObject json = new JSONObject();
            json.put("attachmentId", attachmentId);
            json.put("name", name);
            json.put("phone", phone);
            json.put("provinceId", provinceId);
            json.put("cityId", cityId);
            json.put("areaId", areaId);
            json.put("address", address);
            // secondCategoryIds travels as one string, so any joining of several ids must happen
            // before this call.
            json.put("secondCategoryIds", secondCategoryIds);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                JSONObject jsonStaff = jsonDatas.getJSONObject("staff");

                EmployeeInfoEntity employeeInfoEntity = new EmployeeInfoEntity();
                Gson gson = new Gson();
                employeeInfoEntity = gson.fromJson(jsonStaff.toString(), EmployeeInfoEntity.class);

                jsonResultEntity.setData(employeeInfoEntity);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Same request and reply handling as saveStaffInfo with the staff id added first; the reply's
     * datas.staff is returned as the updated record.
     */
    @Override
    public JsonResultEntity<EmployeeInfoEntity> updateStaffInfo(int id, int attachmentId, String name, String phone, String provinceId, String cityId, String areaId, String address, String secondCategoryIds) {
        JsonResultEntity<EmployeeInfoEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/staff/updateStaffInfo.json";
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("attachmentId", attachmentId);
            json.put("name", name);
            json.put("phone", phone);
            json.put("provinceId", provinceId);
            json.put("cityId", cityId);
            json.put("areaId", areaId);
            json.put("address", address);
            json.put("secondCategoryIds", secondCategoryIds);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                JSONObject jsonStaff = jsonDatas.getJSONObject("staff");

                EmployeeInfoEntity employeeInfoEntity = new EmployeeInfoEntity();
                Gson gson = new Gson();
                employeeInfoEntity = gson.fromJson(jsonStaff.toString(), EmployeeInfoEntity.class);

                jsonResultEntity.setData(employeeInfoEntity);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Assigns an order to a staff member; only code and message are returned and data is never
     * set, so success is read from the code alone.
     */
    @Override
    public JsonResultEntity<String> sendOrderToStaff(long id, int staffId) {
        JsonResultEntity<String> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/order/sendOrderToStaff.json";
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("staffId", staffId);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Asks the server to send a validation code to the phone; the raw JsonResultEntity carries
     * only code and message.
     */
    @Override
    public JsonResultEntity getValidateCode(String phone) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/validateCode/sendValidateCode.json";
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Logs in with the phone, password and os taken from userInfo. The stored session id is set
     * aside, the stored value is cleared for the duration of the post, and it is put back only
     * when the code is not "000000". On success the new session id is placed on the returned
     * entity through setJsessionID and the stored value stays empty, so the caller has to persist
     * it.
     */
    @Override
    public JsonResultEntity<UserInfoEntity> userLogin(UserInfoEntity userInfo) {
        JsonResultEntity<UserInfoEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "https://store.merchant.example/v1/login/login.json";
            JSONObject json = new JSONObject();
            json.put("phone", userInfo.getPhone());
            json.put("password", userInfo.getPassword());
            json.put("os", userInfo.getOs());
            BaseApplication.getInstance();
            // Saved here because the stored value is overwritten with an empty string on the next
            // step and may need restoring.
            String sessionId = LocalSharedPreferences.getSessionID(BaseApplication.application);
            // 清楚本地SessionId
            LocalSharedPreferences.setPreferenStr(AppApplication.application, "sessionID", "");
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
            // Compares the code already copied onto the result; it equals the transport code set
            // two lines above.
            if ("000000".equals(jsonResultEntity.getCode())) {
                // The push alias is set only for a non-null, non-empty phone, and before the body
                // is parsed, so it is set even if parsing then fails.
                if (userInfo.getPhone() != null && !userInfo.getPhone().equals("")) {
                    PushSet.setAlias(userInfo.getPhone());
                }
                JSONObject jsonDatas = new JSONObject(JsonResultStr.getData()).getJSONObject("datas");
                // getString throws when sessionId is missing, which skips the user mapping and
                // leaves data unset; the stored session id is not restored on that path because
                // the restore sits in the else branch.
                jsonResultEntity.setJsessionID(jsonDatas.getString("sessionId"));
                JSONObject jsonUser = jsonDatas.getJSONObject("user");

                UserInfoEntity userInfoEntity = new UserInfoEntity();
                Gson gson = new Gson();
                userInfoEntity = gson.fromJson(jsonUser.toString(), UserInfoEntity.class);

                jsonResultEntity.setData(userInfoEntity);
            } else {
                // Restores the session id saved before the post, so a failed login leaves the
                // earlier session in place.
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "sessionID", sessionId);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Submits the phone and the code the user typed; only code and message come back and no data
     * is parsed.
     */
    @Override
    public JsonResultEntity checkVerificationCode(String phone, String code) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/validateCode/submitValidateCode.json";
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("code", code);
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Registers a phone and password; besides code and message, the session id that doPost reports
     * is copied onto the result, so the caller can continue with the new account's session.
     */
    @Override
    public JsonResultEntity registerUser(String phone, String pwd) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "https://store.merchant.example/register/register.json";
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("password", pwd);
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
            // The session id comes from the transport result itself rather than from the body's
            // datas, unlike userLogin.
            jsonResultEntity.setJsessionID(JsonResultStr.getJsessionID());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Resets the password for the phone; only code and message are returned.
     */
    @Override
    public JsonResultEntity resetPwd(String phone, String newpassword) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "https://store.merchant.example/v1/login/resetPwd.json";
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("password", newpassword);
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Checks a phone against existing accounts; the answer is carried in code and message only.
     */
    @Override
    public JsonResultEntity checkAccount(String phone) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/login/checkAccount.json";
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Logs in again with the phone and password stored on the device and refreshes the cached
     * profile. On "000000" it stores the new session id and the profile fields and returns true;
     * on any other code it puts the old session id back and returns false. An exception also
     * returns false, but then the stored session id stays empty.
     */
    @Override
    public boolean getUserInfo() {
        try {
            String url = "https://store.merchant.example/v1/login/login.json";
            JSONObject json = new JSONObject();
            json.put("phone", LocalSharedPreferences.getPhone(AppApplication.application));
            json.put("password", LocalSharedPreferences.getUserPwd(AppApplication.application));
            // The os value is the fixed string "2" here, whereas userLogin takes it from the
            // caller's UserInfoEntity.
            json.put("os", "2");
            String sessionId = LocalSharedPreferences.getSessionID(AppApplication.application);
            // 清楚本地SessionId
            LocalSharedPreferences.setPreferenStr(AppApplication.application, "sessionID", "");
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, json);
            if ("000000".equals(JsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(JsonResultStr.getData()).getJSONObject("datas");
                JSONObject jsonUser = jsonDatas.getJSONObject("user");

                UserInfoEntity userInfoEntity = new UserInfoEntity();
                Gson gson = new Gson();
                userInfoEntity = gson.fromJson(jsonUser.toString(), UserInfoEntity.class);

                // 总数据存入SharedPreferences
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "sessionID", jsonDatas.getString("sessionId"));
                // Image paths are stored as full URLs by prefixing ServerUtils.imgPrefix; with
                // prefix "P/" and path "a.png" the stored value is "P/a.png", and a null path
                // becomes "P/null" through string concatenation.
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "logoAttachmentUrl", ServerUtils.imgPrefix + userInfoEntity.getLogoAttachmentPath());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "company_name", userInfoEntity.getName());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "comment_phone", userInfoEntity.getPhone());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "yyzzAttachmentUrl", ServerUtils.imgPrefix + userInfoEntity.getYyzzAttachmentPath());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "cityAddress", userInfoEntity.getCityAddress());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "address", userInfoEntity.getAddress());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "linkman", userInfoEntity.getLinkman());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "linkphone", userInfoEntity.getLinkphone());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "payman", userInfoEntity.getPayMan());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "bankNo", userInfoEntity.getBankNo());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "email", userInfoEntity.getEmail());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "state", userInfoEntity.getState());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "idCard", userInfoEntity.getIdCard());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "bankName", userInfoEntity.getBankName());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "businessStartTime", userInfoEntity.getStartTime());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "businessEndTime", userInfoEntity.getEndTime());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "sendPrice", userInfoEntity.getSendPrice());
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "userNotice", userInfoEntity.getNotice());
                // The user id is the one field stored as a long; the rest of the profile is stored
                // as strings under the keys shown.
                LocalSharedPreferences.setPreferenLong(AppApplication.application, "userIds", userInfoEntity.getId());

                // Set only after every profile field has been written, so login_state true means
                // the whole cache was refreshed in this call.
                LocalSharedPreferences.setPreferenBoolean(AppApplication.application, "login_state", true);
                return true;
            } else {
                // Restores the session id that was cleared before the post.
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "sessionID", sessionId);
                return false;
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
            // Reached for network or parsing failures; the session id cleared before the post is
            // not restored on this path.
            return false;
        }
    }

    /**
     * Posts the caller's bank-binding JSON unchanged; on "000000" the new shopBankId from datas is
     * returned through the entity's id field rather than its data.
     */
    @Override
    public JsonResultEntity bindShopBank(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/register/bindShopBank.json";
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
            if ("000000".equals(jsonResultEntity.getCode())) {
                JSONObject jsonDatas = new JSONObject(JsonResultStr.getData()).getJSONObject("datas");
                // getString throws if shopBankId is absent, leaving id unset while the code still
                // reads "000000".
                jsonResultEntity.setId(jsonDatas.getString("shopBankId"));
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Posts the caller's company-information JSON unchanged and returns only code and message.
     */
    @Override
    public JsonResultEntity saveCompanyInfo(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/register/saveCompanyInfo.json";
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Fetches the bound bank account and writes the payee, bank name and ID card into preferences
     * instead of returning them, so callers read the result from LocalSharedPreferences after the
     * call.
     */
    @Override
    public void getShopBank(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/register/getShopBank.json";
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
            if ("000000".equals(jsonResultEntity.getCode())) {
                JSONObject jsonDatas = new JSONObject(JsonResultStr.getData()).getJSONObject("datas");
                // These keys are the same ones getUserInfo writes, so whichever of the two methods
                // runs last decides the cached values; note that datas.payMan goes to "payman" and
                // datas.sbankName to "bankName".
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "payman", jsonDatas.getString("payMan"));
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "bankName", jsonDatas.getString("sbankName"));
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "idCard", jsonDatas.getString("idCard"));
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
    }

    /**
     * Takes no request fields and returns the shopCategoryList array as CategoryEntity items,
     * mapped one by one; a missing array throws and leaves data unset.
     */
    @Override
    public JsonResultEntity<List<CategoryEntity>> getMerchantCategoryList() {
        JsonResultEntity<List<CategoryEntity>> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/register/getMerchantCategoryList.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, null);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonObjectdatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                //***** 再取Json数组shopCategoryList，然后遍历 **//
                JSONArray jsonArray = jsonObjectdatas.getJSONArray("shopCategoryList");
                int len = jsonArray.length();
                List<CategoryEntity> categoryEntities = new ArrayList<CategoryEntity>();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonCategory = jsonArray.getJSONObject(i);
                    Gson gson = new Gson();
                    categoryEntities.add(gson.fromJson(jsonCategory.toString(), CategoryEntity.class));
                }
                //***** 将解析好的列表赋给Data **//
                jsonResultEntity.setData(categoryEntities);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Sends the city id and returns the cityCategoryList as CategoryEntity items. A JSON-null or
     * absent list leaves data unset with code "000000", so callers must treat null data as no
     * categories for that city.
     */
    @Override
    public JsonResultEntity<List<CategoryEntity>> getCategoryListByCity(String cityId) {
        JsonResultEntity<List<CategoryEntity>> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/register/getCategoryListByCity.json";
            JSONObject json = new JSONObject();
            json.put("cityId", cityId);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("cityCategoryList")) {
                    JSONArray jsonArray = jsonDatas.getJSONArray("cityCategoryList");
                    int len = jsonArray.length();
                    List<CategoryEntity> categoryEntities = new ArrayList<CategoryEntity>();
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonCategory = jsonArray.getJSONObject(i);
                        Gson gson = new Gson();
                        categoryEntities.add(gson.fromJson(jsonCategory.toString(), CategoryEntity.class));
                    }
                    //***** 将解析好的列表赋给Data **//
                    jsonResultEntity.setData(categoryEntities);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Ends the session on the server; the stored session id is cleared only when the server
     * answers "000000", so a failed logout keeps the local session.
     */
    @Override
    public JsonResultEntity logout() {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost("http://store.merchant.example/v1/personCenter/logout.json", null);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                LocalSharedPreferences.setPreferenStr(AppApplication.application, "sessionID", "");
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Sends the old and new passwords; only code and message come back, and no stored credentials
     * are changed here.
     */
    @Override
    public JsonResultEntity updatePwd(String oldPassword, String newpassword) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "https://store.merchant.example/v1/personCenter/updatePwd.json";
            JSONObject json = new JSONObject();
            json.put("oldPassword", oldPassword);
            json.put("newPassword", newpassword);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Sends the new email address; only code and message come back, and the cached "email"
     * preference is not updated.
     */
    @Override
    public JsonResultEntity settingEmail(String email) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/setting/settingEmail.json";
            JSONObject json = new JSONObject();
            json.put("email", email);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Posts the caller's filter JSON unchanged and maps messageList in one Gson pass through a
     * TypeToken. A null or absent list leaves data unset even on "000000".
     */
    @Override
    public JsonResultEntity<List<InformationEntity>> getMessageList(JSONObject json) {
        JsonResultEntity<List<InformationEntity>> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/message/getMessageList.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("messageList")) {
                    JSONArray jsonMessage = jsonDatas.getJSONArray("messageList");;
                    Gson gson = new Gson();
                    List<InformationEntity> informationEntityList = gson.fromJson(jsonMessage.toString(), new TypeToken<List<InformationEntity>>() {
                    }.getType());
                    //***** 将解析好的列表赋给Data **//
                    jsonResultEntity.setData(informationEntityList);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Identical parsing to getMessageList; the two differ only in the endpoint path they post to.
     */
    @Override
    public JsonResultEntity<List<InformationEntity>> getBusinessMessageList(JSONObject json) {
        JsonResultEntity<List<InformationEntity>> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/message/getMessageList.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("messageList")) {
                    JSONArray jsonMessage = jsonDatas.getJSONArray("messageList");;
                    Gson gson = new Gson();
                    List<InformationEntity> informationEntityList = gson.fromJson(jsonMessage.toString(), new TypeToken<List<InformationEntity>>() {
                    }.getType());
                    //***** 将解析好的列表赋给Data **//
                    jsonResultEntity.setData(informationEntityList);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Needs no parameters; the whole "datas" object maps directly to OrderFinanceInfoEntity, so
     * its top-level keys must match that entity's fields.
     */
    @Override
    public JsonResultEntity<OrderFinanceInfoEntity> getOrderFinanceInfo() {
        JsonResultEntity<OrderFinanceInfoEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/finance/getOrderFinanceInfo.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, null);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                Gson gson = new Gson();
                OrderFinanceInfoEntity orderFinanceInfoEntity = gson.fromJson(jsonDatas.toString(), OrderFinanceInfoEntity.class);
                jsonResultEntity.setData(orderFinanceInfoEntity);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Same mapping as getOrderFinanceInfo but posts the caller's filter JSON to the list endpoint;
     * the list and summary values both come back inside the one OrderFinanceInfoEntity.
     */
    @Override
    public JsonResultEntity<OrderFinanceInfoEntity> getOrderFinanceList(JSONObject json) {
        JsonResultEntity<OrderFinanceInfoEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/finance/getOrderFinanceList.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                Gson gson = new Gson();
                OrderFinanceInfoEntity orderFinanceInfoEntity = gson.fromJson(jsonDatas.toString(), OrderFinanceInfoEntity.class);
                jsonResultEntity.setData(orderFinanceInfoEntity);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Needs no parameters and reads staffList as a JSON object, not an array, mapping it into one
     * StaffConditionEntity; an array there would make getJSONObject throw and leave data unset.
     */
    @Override
    public JsonResultEntity<StaffConditionEntity> getStaffByAleph() {
        JsonResultEntity<StaffConditionEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/finance/getStaffByAleph.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, null);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("staffList")) {
                    JSONObject jsonStaff = jsonDatas.getJSONObject("staffList");;
                    Gson gson = new Gson();
                    StaffConditionEntity staffConditionEntity = gson.fromJson(jsonStaff.toString(), StaffConditionEntity.class);
                    jsonResultEntity.setData(staffConditionEntity);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Posts the caller's report JSON unchanged and returns only code and message.
     */
    @Override
    public JsonResultEntity doPrintReport(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/finance/doPrintReport.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * String-id overload: returns only the datas.newMessage value as a string, and leaves data
     * unset when that key is absent or JSON null.
     */
    @Override
    public JsonResultEntity<String> getNewMessage(String id) {
        JsonResultEntity<String> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/message/getNewMessage.json";
            JSONObject json = new JSONObject();
            json.put("id", id);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                // isNull covers both a missing key and an explicit JSON null, so neither reaches
                // getString.
                if (!jsonDatas.isNull("newMessage")) {
                    String newMessage = jsonDatas.getString("newMessage");;
                    jsonResultEntity.setData(newMessage);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Pages store orders with orderState, id and pageSize passed through unchanged; the list is
     * built by ServerUtils.getServerList into StoreOrderEntity items.
     */
    @Override
    public JsonResultEntity<List<StoreOrderEntity>> getStoreOrderList(int orderState, long id, int pageSize) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("orderState", orderState);
            jsonParam.put("id", id);
            jsonParam.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServerUtils.getServerList(new StoreOrderEntity(),
                "http://store.merchant.example/v1/storeOrder/getStoreOrderList.json", jsonParam);
    }

    /**
     * Loads one store order by id; the order sits under datas.storeOrder and is mapped by Gson
     * into StoreOrderEntity.
     */
    @Override
    public JsonResultEntity<StoreOrderEntity> getStoreOrderDetail(long id) {
        JsonResultEntity<StoreOrderEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/storeOrder/getStoreOrderDetail.json";
            JSONObject json = new JSONObject();
            json.put("id", id);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                // Both nested getJSONObject calls throw on a missing key, which leaves data unset
                // with the code already copied.
                JSONObject storeOrder = new JSONObject(jsonResultStr.getData())
                        .getJSONObject("datas").getJSONObject("storeOrder");
                StoreOrderEntity orderInfoEntity = new StoreOrderEntity();
                Gson gson = new Gson();
                orderInfoEntity = gson.fromJson(storeOrder.toString(), StoreOrderEntity.class);
                jsonResultEntity.setData(orderInfoEntity);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Sends the order id and the target orderState; only code and message come back, so the caller
     * refreshes the order itself if it needs the new state.
     */
    @Override
    public JsonResultEntity<String> updateStoreOrderStatus(long id, int orderState) {
        JsonResultEntity<String> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/storeOrder/updateStoreOrderStatus.json";
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("orderState", orderState);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Requests a refund for the order id; the outcome is carried only by code and message.
     */
    @Override
    public JsonResultEntity<String> orderRefund(long id) {
        JsonResultEntity<String> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/storeOrder/orderRefund.json";
            JSONObject json = new JSONObject();
            json.put("id", id);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Sends goodsState and maps goodsCategoryList in one TypeToken pass into StoreClassifyEntity
     * items; a null or absent list leaves data unset.
     */
    @Override
    public JsonResultEntity<List<StoreClassifyEntity>> getFirstCategoryList(String goodsState) {
        JsonResultEntity<List<StoreClassifyEntity>> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v2/goodsManage/getFirstCategoryList.json";
            JSONObject json = new JSONObject();
            json.put("goodsState", goodsState);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("goodsCategoryList")) {
                    JSONArray jsonCategories = jsonDatas.getJSONArray("goodsCategoryList");;
                    Gson gson = new Gson();
                    List<StoreClassifyEntity> storeClassifyEntityList = gson.fromJson(jsonCategories.toString(), new TypeToken<List<StoreClassifyEntity>>() {
                    }.getType());
                    //***** 将解析好的列表赋给Data **//
                    jsonResultEntity.setData(storeClassifyEntityList);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Posts the caller's filter JSON unchanged and maps the whole "datas" object into one
     * StoreListEntity.
     */
    @Override
    public JsonResultEntity<StoreListEntity> getGoodsList(JSONObject json) {
        JsonResultEntity<StoreListEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v2/goodsManage/getGoodsList.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                Gson gson = new Gson();
                StoreListEntity storeListEntity = gson.fromJson(jsonDatas.toString(), StoreListEntity.class);
                jsonResultEntity.setData(storeListEntity);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Takes no parameters and parses goodsCategoryList exactly like getFirstCategoryList, only
     * from the basic-goods endpoint.
     */
    @Override
    public JsonResultEntity<List<StoreClassifyEntity>> getBasicFirstCategoryList() {
        JsonResultEntity<List<StoreClassifyEntity>> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/getBasicFirstCategoryList.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, null);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("goodsCategoryList")) {
                    JSONArray jsonCategories = jsonDatas.getJSONArray("goodsCategoryList");;
                    Gson gson = new Gson();
                    List<StoreClassifyEntity> storeClassifyEntityList = gson.fromJson(jsonCategories.toString(), new TypeToken<List<StoreClassifyEntity>>() {
                    }.getType());
                    //***** 将解析好的列表赋给Data **//
                    jsonResultEntity.setData(storeClassifyEntityList);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Basic-goods counterpart of getGoodsList: the caller's JSON goes out unchanged and all of
     * datas maps into StoreListEntity.
     */
    @Override
    public JsonResultEntity<StoreListEntity> getBasicGoodsList(JSONObject json) {
        JsonResultEntity<StoreListEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/getBasicGoodsList.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                Gson gson = new Gson();
                StoreListEntity storeListEntity = gson.fromJson(jsonDatas.toString(), StoreListEntity.class);
                jsonResultEntity.setData(storeListEntity);
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Sends goodsName and returns datas.goodsList as StoreEntity items; when the list is null or
     * absent, data stays unset rather than becoming an empty list.
     */
    @Override
    public JsonResultEntity<List<StoreEntity>> searchGoods(String goodsName) {
        JsonResultEntity<List<StoreEntity>> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/searchGoods.json";
            JSONObject json = new JSONObject();
            json.put("goodsName", goodsName);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("goodsList")) {
                    JSONArray jsonGoods = jsonDatas.getJSONArray("goodsList");;
                    Gson gson = new Gson();
                    List<StoreEntity> storeEntities = gson.fromJson(jsonGoods.toString(), new TypeToken<List<StoreEntity>>() {
                    }.getType());
                    //***** 将解析好的列表赋给Data **//
                    jsonResultEntity.setData(storeEntities);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Same parsing as searchGoods, posting the name to the shop-goods search endpoint instead.
     */
    @Override
    public JsonResultEntity<List<StoreEntity>> searchShopGoods(String goodsName) {
        JsonResultEntity<List<StoreEntity>> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v2/goodsManage/searchShopGoods.json";
            JSONObject json = new JSONObject();
            json.put("goodsName", goodsName);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("goodsList")) {
                    JSONArray jsonGoods = jsonDatas.getJSONArray("goodsList");;
                    Gson gson = new Gson();
                    List<StoreEntity> storeEntities = gson.fromJson(jsonGoods.toString(), new TypeToken<List<StoreEntity>>() {
                    }.getType());
                    //***** 将解析好的列表赋给Data **//
                    jsonResultEntity.setData(storeEntities);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Sends the goods id as a string and returns datas.goods mapped into a StoreEntity; a null or
     * absent goods value leaves data unset with code "000000".
     */
    @Override
    public JsonResultEntity<StoreEntity> getGoodsInfo(String goodsId) {
        JsonResultEntity<StoreEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/getGoodsInfo.json";
            JSONObject json = new JSONObject();
            json.put("goodsId", goodsId);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("goods")) {
                    JSONObject jsongGoods = jsonDatas.getJSONObject("goods");
                    Gson gson = new Gson();
                    StoreEntity storeEntity = gson.fromJson(jsongGoods.toString(), StoreEntity.class);
                    //***** 将解析好的数据赋给Data **//
                    jsonResultEntity.setData(storeEntity);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Same request and mapping as getGoodsInfo, aimed at the basic-goods detail endpoint.
     */
    @Override
    public JsonResultEntity<StoreEntity> getBasicGoodsInfo(String goodsId) {
        JsonResultEntity<StoreEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/getBasicGoodsInfo.json";
            JSONObject json = new JSONObject();
            json.put("goodsId", goodsId);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("goods")) {
                    JSONObject jsongGoods = jsonDatas.getJSONObject("goods");
                    Gson gson = new Gson();
                    StoreEntity storeEntity = gson.fromJson(jsongGoods.toString(), StoreEntity.class);
                    //***** 将解析好的数据赋给Data **//
                    jsonResultEntity.setData(storeEntity);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Posts the caller's goods JSON unchanged; only code and message come back.
     */
    @Override
    public JsonResultEntity addBasicGoods(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/addBasicGoods.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Posts the caller's JSON unchanged to change a goods listing state; only code and message are
     * returned.
     */
    @Override
    public JsonResultEntity goodsUpAndDown(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/goodsUpAndDown.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Takes no parameters and maps goodsCategoryList into OneClassEntity items, the type the
     * commodity classify view uses, in one TypeToken pass.
     */
    @Override
    public JsonResultEntity<List<OneClassEntity>> getCategoryList() {
        JsonResultEntity<List<OneClassEntity>> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/getCategoryList.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, null);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("goodsCategoryList")) {
                    JSONArray jsonCategories = jsonDatas.getJSONArray("goodsCategoryList");;
                    Gson gson = new Gson();
                    List<OneClassEntity> oneClassEntityList = gson.fromJson(jsonCategories.toString(), new TypeToken<List<OneClassEntity>>() {
                    }.getType());
                    //***** 将解析好的列表赋给Data **//
                    jsonResultEntity.setData(oneClassEntityList);
                }
            }
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Posts the caller's custom-goods JSON unchanged; only code and message come back.
     */
    @Override
    public JsonResultEntity addCustomGoods(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/addCustomGoods.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Posts the caller's inventory JSON unchanged; only code and message come back.
     */
    @Override
    public JsonResultEntity addGoodsInventory(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/addGoodsInventory.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Posts the caller's deletion JSON unchanged; only code and message come back.
     */
    @Override
    public JsonResultEntity delGoods(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/delGoods.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Builds its URL from the Host value plus a path instead of a full literal like the other
     * methods; the caller's JSON is posted unchanged and only code and message return.
     */
    @Override
    public JsonResultEntity updateStoreInfo(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = Host + "/v1/personCenter/updateStoreInfo.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Posts the caller's edited goods JSON unchanged; only code and message come back.
     */
    @Override
    public JsonResultEntity updateCustomGoods(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/goodsManage/updateCustomGoods.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }
    /**
     * Fetches a token and returns it in the message field, not in data; callers read getMessage
     * for the token.
     */
    @Override
    public JsonResultEntity<String> getToken() {
        JsonResultEntity<String> resultEntity = new JsonResultEntity<>();
        try {
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost("http://store.merchant.example/v1/personCenter/getToken.json", null);
            // Parsing comes before setCode and runs whatever the code is, so a reply without
            // datas.token throws and the entity returns with no code at all.
            JSONObject datas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
            resultEntity.setCode(jsonResultStr.getCode());
            // The server's own message text is dropped; the token takes its place.
            resultEntity.setMessage(datas.getString("token"));
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return resultEntity;
    }

    /**
     * Sends the user id under the key "customerId" and returns the raw datas value as a string,
     * leaving any further parsing to the caller.
     */
    @Override
    public JsonResultEntity<String> getLastOrder(String userId) {
        JsonResultEntity<String> resultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/personCenter/getLastOrder.json";
            JSONObject json = new JSONObject();
            json.put("customerId", userId);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            JSONObject dataObject = new JSONObject(jsonResultStr.getData());
            // Code is read from the body's own "code" field instead of doPost's parsed code, so a
            // body lacking that key throws and the result stays empty.
            String Code = dataObject.getString("code");
            String datas = dataObject.getString("datas");
            resultEntity.setCode(Code);
            resultEntity.setData(datas);
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return resultEntity;
    }

    /**
     * Posts the caller's barcode JSON unchanged; only code and message come back.
     */
    @Override
    public JsonResultEntity addGoodsBarCode(JSONObject json) {
        JsonResultEntity jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v2/goodsManage/addGoodsBarCode.json";
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            //***** 先赋值Json中的code **//
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Deletes the message with the given id; code and message are read directly from the body JSON
     * rather than taken from doPost's result, and no data is set.
     */
    @Override
    public JsonResultEntity<String> deleMessage(int newsId) {
        JsonResultEntity<String> resultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/message/delMessage.json";
            JSONObject json = new JSONObject();
            json.put("id", newsId);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            JSONObject dataObject = new JSONObject(jsonResultStr.getData());
            String Code = dataObject.getString("code");
            String message = dataObject.getString("message");
            resultEntity.setCode(Code);
            resultEntity.setMessage(message);
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return resultEntity;
    }

    /**
     * Int-id overload: reads code, message and the raw datas string straight from the body and
     * returns datas unparsed, unlike the string overload, which extracts only newMessage.
     */
    @Override
    public JsonResultEntity<String> getNewMessage(int newsId) {
        JsonResultEntity<String> resultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/message/getNewMessage.json";
            JSONObject json = new JSONObject();
            json.put("id", newsId);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            JSONObject dataObject = new JSONObject(jsonResultStr.getData());
            String Code = dataObject.getString("code");
            String message = dataObject.getString("message");
            String data = dataObject.getString("datas");
            // Prints the raw datas string to standard output on every call, in addition to
            // returning it.
            System.out.println("datas" + data);
            resultEntity.setCode(Code);
            resultEntity.setData(data);
            resultEntity.setMessage(message);
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return resultEntity;
    }

    /**
     * Sends the id and reads code and message straight from the body; getString throws when either
     * key is missing, leaving the entity empty.
     */
    @Override
    public JsonResultEntity<String> clearMessage(int newId) {
        JsonResultEntity<String> resultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v1/message/clearMessage.json";
            JSONObject json = new JSONObject();
            json.put("id", newId);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            JSONObject dataObject = new JSONObject(jsonResultStr.getData());
            String Code = dataObject.getString("code");
            String message = dataObject.getString("message");
            resultEntity.setCode(Code);
            resultEntity.setMessage(message);
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return resultEntity;
    }

    /**
     * Looks up goods by scanned barcode under the key goodsBarCode and maps datas.goods into
     * StoreEntity; a null or absent goods value leaves data unset.
     */
    @Override
    public JsonResultEntity<StoreEntity> getGoodsByBarCode(String barCode) {
        JsonResultEntity<StoreEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v2/goodsManage/getGoodsInfoByBarCode.json";
            JSONObject json = new JSONObject();
            json.put("goodsBarCode", barCode);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            if ("000000".equals(jsonResultStr.getCode())) {
                JSONObject jsonDatas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
                if (!jsonDatas.isNull("goods")) {
                    JSONObject jsongGoods = jsonDatas.getJSONObject("goods");
                    Gson gson = new Gson();
                    StoreEntity storeEntity = gson.fromJson(jsongGoods.toString(), StoreEntity.class);
                    //***** 将解析好的数据赋给Data **//
                    jsonResultEntity.setData(storeEntity);
                }
            }
            // Copied after parsing, so on a parse failure neither code nor message is set, unlike
            // getGoodsInfo, where they are set first.
            jsonResultEntity.setCode(jsonResultStr.getCode());
            jsonResultEntity.setMessage(jsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

    /**
     * Sends only the new shop name as "shopName"; code and message are read from the body, and the
     * cached "company_name" preference is not touched.
     */
    @Override
    public JsonResultEntity<String> updateShopNameInfo(String name) {
        JsonResultEntity<String> resultEntity = new JsonResultEntity<>();
        try {
            String url = "http://store.merchant.example/v2/personCenter/updateStoreInfo.json";
            JSONObject json = new JSONObject();
            json.put("shopName", name);
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost(url, json);
            JSONObject dataObject = new JSONObject(jsonResultStr.getData());
            String Code = dataObject.getString("code");
            String message = dataObject.getString("message");
            resultEntity.setCode(Code);
            resultEntity.setMessage(message);
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return resultEntity;
    }

    /**
     * Reads datas.count as a string into data regardless of the code; a missing count throws
     * before the code is copied, leaving the entity empty.
     */
    @Override
    public JsonResultEntity<String> getAuditFailGoodsCount() {
        JsonResultEntity<String> resultEntity = new JsonResultEntity<>();
        try {
            JsonResultEntity<String> jsonResultStr = ServerUtils.doPost("http://store.merchant.example/v2/personCenter/getAuditFailGoodsCount.json", null);
            JSONObject datas = new JSONObject(jsonResultStr.getData()).getJSONObject("datas");
            resultEntity.setCode(jsonResultStr.getCode());
            resultEntity.setMessage(jsonResultStr.getMessage());
            resultEntity.setData(datas.getString("count"));
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return resultEntity;
    }

    /**
     * Fetches the shop's profile, mapping datas.user into UserInfoEntity on "000000". Unlike
     * getUserInfo it writes nothing to preferences and does not touch the session, and code and
     * message are copied only after parsing succeeds.
     */
    @Override
    public JsonResultEntity<UserInfoEntity> getShopInfo() {
        JsonResultEntity<UserInfoEntity> jsonResultEntity = new JsonResultEntity<>();
        try {
            JsonResultEntity<String> JsonResultStr = ServerUtils.doPost("http://store.merchant.example/v2/personCenter/getShopInfo.json", null);
            if ("000000".equals(JsonResultStr.getCode())) {
                JSONObject jsonUser = new JSONObject(JsonResultStr.getData()).getJSONObject("datas").getJSONObject("user");
                UserInfoEntity userInfoEntity = new UserInfoEntity();
                Gson gson = new Gson();
                userInfoEntity = gson.fromJson(jsonUser.toString(), UserInfoEntity.class);
                jsonResultEntity.setData(userInfoEntity);
            }
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
        } catch (Exception e) {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }

}
