/*
 * Static helpers that read and write app state across three SharedPreferences stores. The default
 * preferences are reached through the typed setPreferen/getPreferen pairs. A private
 * "account_info" file holds tokens, the account and store details, and a "configuration_info" file
 * holds device identifiers and a list update time. Most getters return a neutral default for an
 * absent key: "", 0 or false. Every write uses commit, so each call blocks until the value is on
 * disk. Many no-argument helpers reach storage through BaseApplication, so that instance must
 * exist before they run.
 */
package com.prilalor.lib.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.R;
import com.prilalor.lib.utils.LogUtils;

public class LocalSharedPreferences {

    /**
     * Private file for tokens, the login account and the store fields. It is separate from the
     * default preferences used by the typed helpers, so the same key name in each store holds a
     * different value.
     */
    private final static String PREFERENCE_ACCOUNT = "account_info";
    private final static String PREFERENCE_ACCOUNT_ACCOUNT = "account";
    private final static String PREFERENCE_ACCOUNT_TOKEN = "token";
    /**
     * File for device-level values, opened with mode 0, which is the value of MODE_PRIVATE.
     */
    private final static String PREFERENCE_CONFIGURATION = "configuration_info";

    /**
     * getpreferenceId reads this key as a long, while getUserId reads the separate
     * PREFERENCE_COMMENT_USER_ID key; the two ids are stored independently.
     */
    public final static String PREFERENCE_USER_ID = "userIds";
    public static final String PREFERENCE_CITYADDRESS = "cityAddress";
    public final static String PREFERENCE_NICKNAME = "nickname";
    public final static String PREFERENCE_SEX = "sex";
    public final static String PREFERENCE_ADDRESS = "address";
    public final static String PREFERENCE_LINKMAN = "linkman";
    public final static String PREFERENCE_COMPANY_NAME = "company_name";
    public final static String PREFERENCE_LINKPHONE = "linkphone";
    public final static String PREFERENCE_EMAIL = "email";
    public final static String PREFERENCE_IDCARD = "idCard";
    public final static String PREFERENCE_NOTICE = "userNotice";
    public final static String PREFERENCE_STATE = "state";
    public final static String PREFERENCE_SENDPRICE = "sendPrice";
    public final static String PREFERENCE_BUSINESS_ENDTIME = "businessEndTime";
    public final static String PREFERENCE_BUSINESS_STARTTIME = "businessStartTime";
    public final static String PREFERENCE_ATTACHMENTID = "attachmentId";
    public final static String PREFERENCE_ATTACHMENTPATH = "attachmentPath";
    public final static String PREFERENCE_DELIVERY_ADDRESS = "deliveryAddress";
    public final static String PREFERENCE_PAYMAN = "payman";
    public final static String PREFERENCE_BANKNAME = "bankName";
    public final static String PREFERENCE_BANKNO = "bankNo";
    public final static String PREFERENCE_LOGO_URL = "logoAttachmentUrl";
    public final static String PREFERENCE_YYZZAURL = "yyzzAttachmentUrl";
    public final static String PREFERENCE_LATITUDE = "latitude";
    public final static String PREFERENCE_LONGITUDE = "longitude";

    public static final String LOGIN_STATE = "login_state"; // 是否已登录
    public static final String HAVE_SHOP_UNREADMSG = "have_shop_unreadmsg"; // 个人中心是否有未读消息
    public static final String HAVE_UNREADMSG = "have_unreadmsg"; // 是否有未读消息
    public static final String DISTRIBUTION_AMOUNT = "distributionAmount"; // 分销的金额
    public static final String DISTRIBUTION_FLAG = "distributionFlag";
    public static final String FREE_AMOUNT = "freeAmount";
    public static final String PREFERENCE_LASTTIME = "LASTTIME"; // 上次操作时间
    public static final String PREFERENCE_ISLOGIN = "ISLOGIN"; // true 已经登陆 false 未登陆
    public static final String PREFERENCE_ISADV = "ISADVERTISEMENT"; // true or false
    public final static String PREFERENCE_COMMENT_THIRD_USERID = "comment_THIRD_USERID";
    public final static String PREFERENCE_COMMENT_THIRD_FROM = "COMMENT_THIRD_FROM";
    public final static String PREFERENCE_COMMENT_THIRD_TOKEN = "COMMENT_THIRD_TOKEN";
    public final static String PREFERENCE_COMMENT_PHONE = "comment_phone";
    public final static String PREFERENCE_COMMENT_SIGNATURE = "comment_signature";
    public final static String PREFERENCE_COMMENT_AGE = "comment_age";
    public final static String PREFERENCE_COMMENT_AREA = "comment_area";
    public final static String PREFERENCE_COMMENT_SEX = "comment_sex";
    public final static String PREFERENCE_COMMENT_USER_HEAD = "comment_user_head";
    public final static String PREFERENCE_COMMENT_USER_NAME = "comment_user_name";
    public final static String PREFERENCE_COMMENT_USER_ID = "comment_user_id";
    public final static String PREFERENCE_COMMENT_USERPWD = "comment_userpwd";
    public static final String ADDRESS_VERSION = "address_version";//地址列表的版本号
    public static final String SESSIONID = "sessionID";
    /**
     * STORE_ID, STORE_NAME and STORE_PORTRAITURI are written to the account file, so reading them
     * with getPreferenStr, which uses the default preferences, returns "".
     */
    public static final String STORE_ID = "store_id";// storeid
    public static final String STORE_NAME = "store_name";// storeName
    public static final String STORE_PORTRAITURI = "store_PortraitUri";// storePortraitUri
    public static final String PUSH_INFO_STATE = "push_info_state";// 推送通知状态

    /**
     * getShopId reads SHOP_ID from the default preferences, not from the account file where the
     * store fields live.
     */
    public static final String SHOP_ID = "shop_id"; // 店铺id
    private final static String CONFIGURATION_INFO_IMEI = "imei";
    private final static String CONFIGURATION_INFO_IMSI = "imsi";
    private final static String configuration_info_letspump_list_update_time = "letspump_list_update_time";

    /**
     * Despite its prefix, this counter is kept in the default preferences through getPreferenInt
     * and setPreferenInt, not in the configuration file.
     */
    private final static String CONFIGURATION_INFO_system_message_unread_count = "system_message_unread_count";

    /**
     * Cache for the whole process, where 0 means not loaded yet. If the real version code were 0,
     * PackageManager would be queried on every call.
     */
    private static int mAppVersionCode = 0;
    /**
     * null means not loaded yet; the first getAppVersionName call fills it.
     */
    private static String mAppVersionName = null;

    public static final String DistrictPublishMsg = "districtpublishmsg"; // 小区通知信息

    /**
     * Returns the cached subscriber id and asks TelephonyManager only when the cache is missing,
     * so the system call normally runs once per install.
     */
    public static String getImsi(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(
                PREFERENCE_CONFIGURATION, 0);

        String imsi = settings.getString(CONFIGURATION_INFO_IMSI, "");
        // A blank cached value, for example "  ", counts as missing just like an absent key.
        if (imsi == null || "".equals(imsi.trim())) {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // getSubscriberId needs the READ_PHONE_STATE permission and can return null. Putting
            // null through the editor removes the key, so the next call queries again.
            imsi = tm.getSubscriberId();

            SharedPreferences.Editor editor = settings.edit();
            editor.putString(CONFIGURATION_INFO_IMSI, imsi);
            editor.commit();
        }

        return imsi;
    }

    /**
     * Same cache-then-query pattern as getImsi, using the configuration file under the imei key.
     */
    public static String getImei(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(
                PREFERENCE_CONFIGURATION, 0);

        String imei = settings.getString(CONFIGURATION_INFO_IMEI, "");
        if (imei == null || "".equals(imei.trim())) {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // getDeviceId has the same permission and null behaviour as getSubscriberId, with the
            // same effect on the cache.
            imei = tm.getDeviceId();
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(CONFIGURATION_INFO_IMEI, imei);
            editor.commit();
        }

        return imei;
    }

    /**
     * Looks up the token stored under the user id itself as the key, as written by setToken;
     * returns "" for an unknown id.
     */
    public static String getToken(String userId) {
        SharedPreferences settings = BaseApplication.getInstance()
                .getSharedPreferences(PREFERENCE_ACCOUNT,
                        BaseApplication.getInstance().MODE_PRIVATE);

        return settings.getString(userId, "");
    }

    /**
     * The literal "token" equals PREFERENCE_ACCOUNT_TOKEN, so this returns whichever token
     * setToken wrote last, for any user.
     */
    public static String getToken() {
        SharedPreferences settings = BaseApplication.getInstance()
                .getSharedPreferences(PREFERENCE_ACCOUNT,
                        BaseApplication.getInstance().MODE_PRIVATE);

        return settings.getString("token", "");
    }

    /**
     * 获取用户id
     *
     */
    public static long getUserId() {
        // Returns 0 when the key was never set. A value stored there under another type would make
        // getLong throw ClassCastException.
        return getPreferenLong(BaseApplication.getInstance(), PREFERENCE_COMMENT_USER_ID);
    }

    public static long getpreferenceId() {
        return getPreferenLong(BaseApplication.getInstance(), PREFERENCE_USER_ID);
    }

    public static boolean isLoginState() {
        // Reads through the static application field instead of getInstance(). It returns false
        // until setLoginState(true) has been committed.
        return getPreferenBoolean(BaseApplication.application, LOGIN_STATE);
    }

    public static void setLoginState(boolean loginState) {
        setPreferenBoolean(BaseApplication.application, LOGIN_STATE, loginState);
    }

    /**
     * 获取用户昵称
     */
    public static String getUserName() {
        String userName = getPreferenStr(BaseApplication.getInstance(),
                PREFERENCE_COMMENT_USER_NAME);

        // Concatenating with "" guarantees a non-null String; an unset name comes back as "".
        return userName + "";
    }

    public static int getSystemMessageUnReadCount() {
        // Returns 0 until setSystemMessageUnReadCount stores a count.
        return getPreferenInt(BaseApplication.getInstance(),
                CONFIGURATION_INFO_system_message_unread_count);
    }

    public static void setSystemMessageUnReadCount(int unReadCount) {
        setPreferenInt(BaseApplication.getInstance(),
                CONFIGURATION_INFO_system_message_unread_count, unReadCount);
    }

    public static String getUserImage() {
        String image = getPreferenStr(BaseApplication.getInstance(),
                PREFERENCE_COMMENT_USER_HEAD);

        return image + "";
    }

    public static String getShopId() {
        return getPreferenStr(BaseApplication.getInstance(),
                SHOP_ID);
    }

    public static String getUserBankNo() {
        return getPreferenStr(BaseApplication.getInstance(),
                PREFERENCE_BANKNO);
    }

    public static String getUserEmail() {
        return getPreferenStr(BaseApplication.getInstance(),
                PREFERENCE_EMAIL);
    }

    /**
     * Both entries go into one commit: the token under the user id as key, for getToken(userId),
     * and under the fixed token key, for getToken(). When a second user calls this, the fixed key
     * is overwritten but the first user's own entry stays.
     */
    public static void setToken(Context ctx, String token, String userId) {
        SharedPreferences settings = ctx.getSharedPreferences(
                PREFERENCE_ACCOUNT, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(userId, token);
        editor.putString(PREFERENCE_ACCOUNT_TOKEN, token);
        editor.commit();
    }

    public static void setStoreId(String storeId) {
        SharedPreferences settings = BaseApplication.getInstance()
                .getSharedPreferences(PREFERENCE_ACCOUNT,
                        BaseApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Kept in the account file; getStoreId reads it back through getCompanyInfo with the same
        // file name.
        editor.putString(STORE_ID, storeId);
        editor.commit();
    }

    public static String getStoreId() {
        return getCompanyInfo(BaseApplication.getInstance(),
                PREFERENCE_ACCOUNT, STORE_ID);
    }

    public static void setStoreName(String storeName) {
        SharedPreferences settings = BaseApplication.getInstance()
                .getSharedPreferences(PREFERENCE_ACCOUNT,
                        BaseApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(STORE_NAME, storeName);
        editor.commit();
    }

    public static String getStoreName() {
        return getCompanyInfo(BaseApplication.getInstance(),
                PREFERENCE_ACCOUNT, STORE_NAME);
    }

    public static void setStorePortraitUri(String storePortraitUri) {
        SharedPreferences settings = BaseApplication.getInstance()
                .getSharedPreferences(PREFERENCE_ACCOUNT,
                        BaseApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(STORE_PORTRAITURI, storePortraitUri);
        editor.commit();
    }

    public static String getStorePortraitUri() {
        return getCompanyInfo(BaseApplication.getInstance(),
                PREFERENCE_ACCOUNT, STORE_PORTRAITURI);
    }


    /**
     * Generic string write into any named private preferences file. The caller picks the file, so
     * the value is only found by a reader that uses the same file name.
     */
    public static void setCompanyInfo(Context ctx, String sharedPName, String spKey, String spValues) {
        SharedPreferences settings = ctx.getSharedPreferences(sharedPName, ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(spKey, spValues);
        editor.commit();
    }


    /**
     * Reader paired with setCompanyInfo; returns "" when the key or the file is absent.
     */
    public static String getCompanyInfo(Context ctx, String sharedPName, String spKey) {
        SharedPreferences settings = ctx.getSharedPreferences(sharedPName, ctx.MODE_PRIVATE);
        return settings.getString(spKey, "");
    }

    // 获取SessionID
    public static String getSessionID(Context ctx) {
        // The reader takes any Context and the writer uses the application, but both reach the
        // same default preferences.
        return getPreferenStr(ctx, SESSIONID);
    }

    // 设置sessionID
    public static void setSessionID(String sessionID) {
        setPreferenStr(BaseApplication.application, SESSIONID, sessionID);
    }

    // String
    public static void setPreferenStr(Context ctx, String key, String value) {
        // getDefaultSharedPreferences names its file after the package, so every Context of the
        // app reaches the same store.
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        sharedPreferences.edit().putString(key, value)
                .commit();
    }

    public static String getPreferenStr(Context ctx, String key) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        return sharedPreferences.getString(key, "");
    }

    // String end

    // Long
    public static void setPreferenLong(Context ctx, String key, long value) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        sharedPreferences.edit().putLong(key, value)
                .commit();
    }

    public static long getPreferenLong(Context ctx, String key) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        // 0l is a long zero, the value returned for a missing key.
        return sharedPreferences.getLong(key, 0l);
    }

    // Long end

    // int
    public static void setPreferenInt(Context ctx, String key, int value) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        sharedPreferences.edit().putInt(key, value)
                .commit();
    }

    public static int getPreferenInt(Context ctx, String key) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        // Returns 0 for a missing key, so a stored 0 and an unset key cannot be told apart.
        return sharedPreferences.getInt(key, 0);
    }

    // int end

    // boolean
    public static void setPreferenBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        sharedPreferences.edit().putBoolean(key, value)
                .commit();
    }

    public static boolean getPreferenBoolean(Context ctx, String key) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        // Returns false for a missing key, so boolean flags default to off.
        return sharedPreferences.getBoolean(key, false);
    }

    // boolean end


    public static String getLoginAccount(Context ctx, boolean readFromFile) {
        // Reads the account key from the account file and returns "" when it is absent; the
        // boolean argument does not affect the result.
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCE_ACCOUNT, ctx.MODE_PRIVATE);
        return settings.getString(PREFERENCE_ACCOUNT_ACCOUNT, "");
    }


    /**
     * Logo Url
     *
     * @param ctx
     * @return
     */
    public static String getLogoUrl(Context ctx) {
        return getPreferenStr(ctx, LocalSharedPreferences.PREFERENCE_LOGO_URL);
    }

    /**
     * 公司名
     *
     * @param ctx
     * @return
     */
    public static String getCompanyName(Context ctx) {
        return getPreferenStr(ctx, LocalSharedPreferences.PREFERENCE_COMPANY_NAME);
    }

    public static String getPhone(Context ctx) {
        return getPreferenStr(ctx,LocalSharedPreferences.PREFERENCE_COMMENT_PHONE);
    }

    public static String getUserPwd(Context ctx) {
        return getPreferenStr(ctx,LocalSharedPreferences.PREFERENCE_COMMENT_USERPWD);
    }

    /**
     * On the first call, or while the cache is still 0, PackageManager is asked for this package's
     * info with no flags.
     */
    public static int getAppVersionCode(Context context) {
        if (mAppVersionCode == 0) {
            // 创建 manager
            PackageManager pm = context.getPackageManager();
            try {
                // 获得包的信息
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

                // A null PackageInfo leaves the cache at 0, so the lookup is retried on the next
                // call.
                mAppVersionCode = pi != null ? pi.versionCode : 0;
            } catch (PackageManager.NameNotFoundException e) {
                // On NameNotFoundException the error is logged, the cache keeps 0, and the method
                // returns 0.
                LogUtils.printLogHurley(Log.ERROR, null, LogUtils.getErrorMessage(e));
            }
        }

        return mAppVersionCode;
    }

    public static String getAppVersionName(Context context) {
        if (mAppVersionName == null) {
            // The name comes from the app_version_code string resource, not from PackageInfo. It
            // is cached after the first read for the rest of the process.
            mAppVersionName = context.getResources().getString(R.string.app_version_code);
        }

        return mAppVersionName;
    }

    /**
     * 获取上次更新 letspump 列表的时间
     */
    public static long getLetspumpListUpdateTime() {

        // Stored in the configuration file, not the default preferences, so getPreferenLong cannot
        // read this value. Returns 0 until a time is set.
        SharedPreferences settings = BaseApplication.getInstance().getSharedPreferences(
                PREFERENCE_CONFIGURATION, 0);
        return settings.getLong(configuration_info_letspump_list_update_time, 0);
    }

    /**
     * 设置更新 letspump 列表的时间
     */
    public static void setLetspumpListUpdateTime(long time) {
        SharedPreferences settings = BaseApplication.getInstance().getSharedPreferences(PREFERENCE_CONFIGURATION, 0);
        settings.edit().putLong(configuration_info_letspump_list_update_time, time)
                .commit();
    }

    /**
     * 获取经纬度
     */
    public static double getLatitude() {
        String latStr = getPreferenStr(BaseApplication.getInstance(),
                LocalSharedPreferences.PREFERENCE_LATITUDE);
        // An unset latitude gives "", and Double.parseDouble("") throws NumberFormatException, so
        // a numeric string must be saved first; a stored "31.5" returns 31.5.
        return Double.parseDouble(latStr);
    }

    public static double getLongitude() {
        String longit = getPreferenStr(BaseApplication.getInstance(),
                LocalSharedPreferences.PREFERENCE_LONGITUDE);
        // Same rule as getLatitude: an unset or non-numeric longitude string makes parseDouble
        // throw.
        return Double.parseDouble(longit);
    }

    /**
     * 设置 是否有未读消息
     */
    public static void setUnReadMsg(boolean unreadmsg) {
        // General unread flag in the default preferences, separate from the shop flag under
        // HAVE_SHOP_UNREADMSG.
        setPreferenBoolean(BaseApplication.getInstance(), HAVE_UNREADMSG, unreadmsg);
    }

    /**
     * 获取 是否有未读消息
     */
    public static boolean getUnReadMs() {
        // Returns false until setUnReadMsg(true) is committed.
        return getPreferenBoolean(BaseApplication.getInstance(), HAVE_UNREADMSG);
    }


    /**
     * 设置 是否有未读消息(商户以及用户的个人中心的系统信息)
     */
    public static void setShopUnReadMsg(boolean unreadmsg) {
        // Sets only the personal-centre flag; the general flag under HAVE_UNREADMSG is left
        // unchanged.
        setPreferenBoolean(BaseApplication.getInstance(), HAVE_SHOP_UNREADMSG, unreadmsg);
    }

    /**
     * 获取 是否有未读消息
     */
    public static boolean getShopUnReadMs() {
        // Returns false when the flag was never set.
        return getPreferenBoolean(BaseApplication.getInstance(), HAVE_SHOP_UNREADMSG);
    }
}
