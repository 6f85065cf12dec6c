/*
 * Turns Retrofit responses and failures into APIJsonResult objects and holds network helpers
 * shared across the app. getBody unwraps a successful body. On code 999998 it clears the stored
 * login and shows a login-expired dialog. It also copies a non-empty image prefix into the static
 * imgPrefix. Error bodies and exceptions become error results. executeBody runs a call
 * synchronously through getBody and flags socket timeouts. headerInterceptor adds the user agent,
 * client version, session cookie and other headers to each outgoing request.
 */
package com.prilalor.lib.net;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.R;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.bean.PackageInfoEntity;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.utils.ActivityStackUtils;
import com.prilalor.lib.utils.LogUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.VCustomDialog;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

/**
 * @ClassName APIUtils
 * @Description 请求工具
 */
public class APIUtils<T>
{
    private static final String Tag = "======== APIUtils ========";

    /**
     * Static and overwritten by every received body whose image prefix is non-empty.
     */
    public static String imgPrefix = "http://www.shop.example:7070";

    /**
     * Code stays at the default 999999 and the payload stays null, so isSuccess is false and the
     * data getters return null or 0. The message is set only when non-empty.
     */
    public APIJsonResult<T> errorResult(String message)
    {
        APIJsonResult<T> apiJsonResult = new APIJsonResult<T>();
        if (StringUtils.isNotEmpty(message))
        {
            apiJsonResult.setMessage(message);
        }
        return apiJsonResult;
    }

    /**
     * 处理返回结果
     * 
     * @param response
     * @return
     */
    public APIJsonResult<T> getBody(retrofit2.Response<APIJsonResult<T>> response)
    {
        APIJsonResult<T> apiJsonResult = null;
        try
        {
            // Retrofit leaves body() null for non-2xx responses; the raw error body text then
            // becomes the message.
            if (response.body() != null)
            {
                apiJsonResult = response.body();
                // The dialog is only scheduled, so the result is still returned and delivered to
                // the caller.
                if (APIJsonResult.static_999998.equals(apiJsonResult.getCode()))
                {
                    loginFail();
                }
                if (StringUtils.isNotEmpty(apiJsonResult.getImgPrefix()))
                {
                    imgPrefix = apiJsonResult.getImgPrefix();
                }
            }
            else if (response.errorBody() != null)
            {
                // Reading the error body can throw IOException, which the catch below turns into
                // an error result.
                apiJsonResult = errorResult(response.errorBody().string());
            }
            else
            {
                apiJsonResult = errorResult(null);
            }
        }
        catch (Exception e)
        {
            apiJsonResult = errorResult(e.getMessage());
        }
        if (apiJsonResult != null)
        {
            LogUtils.printLogHurley(Log.INFO, Tag, apiJsonResult.toString());
        }
        return apiJsonResult;
    }

    /**
     * 直接执行
     * @param call
     * @return
     */
    public APIJsonResult<T> executeBody(Call<APIJsonResult<T>> call)
    {
        // This pre-built result is returned only when call.execute() itself throws, because
        // getBody catches its own exceptions. On a timeout the code becomes "SocketTimeout"; any
        // other exception keeps 999999 with no message.
        APIJsonResult<T> apiJsonResult = new APIJsonResult<T>();
        try
        {
            apiJsonResult = getBody(call.execute());
        }
        catch (Exception e)
        {
            if (e instanceof SocketTimeoutException)
            {
                apiJsonResult.setCode(APIJsonResult.static_sockettimeout);
                apiJsonResult.setMessage(e.getMessage());
            }
            LogUtils.printLogHurley(Log.ERROR, Tag, LogUtils.getErrorMessage(e));
        }
        return apiJsonResult;
    }

    /**
     * Static, so every client that registers it shares it. The session ID is read from preferences
     * on each request, so a changed session applies from the next request on.
     */
    public static Interceptor headerInterceptor = new Interceptor()
    {
        @Override
        public Response intercept(Chain chain) throws IOException
        {
            Request original = chain.request();
            // The same session ID is sent under two cookie names in one Cookie header.
            Request request = original.newBuilder().addHeader("User-Agent", getUserAgent()).addHeader("Accept-Encoding", "gzip,deflate,sdch")
                    .addHeader("ClientVersion", "" + Utils.getPackageInfo().getVersionCode()).addHeader("Referer", "shop.example")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Cookie", "JSESSIONID=" + LocalSharedPreferences.getSessionID(BaseApplication.getInstance()) + ";PRILALOR_JSESSIONID="
                            + LocalSharedPreferences.getSessionID(BaseApplication.getInstance()))

                    .build();
            LogUtils.printLogHurley(Log.ERROR, Tag, "url：" + request.url().toString());
            return chain.proceed(request);
        }

        // Builds "Android<release>/shop/<manufacturer>/<model>/<name>_<versionCode>_<versionName>"
        // from the OS build fields and the app's package info.
        private String getUserAgent()
        {
            PackageInfoEntity packageInfoEntity = Utils.getPackageInfo();
            String osVersion = android.os.Build.VERSION.RELEASE;
            String deviceManufacturer = android.os.Build.MANUFACTURER;
            String deviceModel = android.os.Build.MODEL;
            String appInfo = packageInfoEntity.getName() + "_" + packageInfoEntity.getVersionCode() + "_" + packageInfoEntity.getVersionName();

            StringBuilder ua = new StringBuilder();
            ua.append("Android").append(osVersion).append("/").append("shop").append("/").append(deviceManufacturer).append("/").append(deviceModel).append("/").append(appInfo);

            return ua.toString();
        }
    };

    /**
     * 未登录时提示
     */
    public static VCustomDialog vCustomDialog;

    /**
     * 登陆失效
     */
    public void loginFail()
    {
        // Clears the login flag and the stored session ID before showing the dialog, so later
        // requests no longer carry the old session even if the dialog is cancelled.
        LocalSharedPreferences.setPreferenBoolean(BaseApplication.application, "login_state", false);
        LocalSharedPreferences.setPreferenStr(BaseApplication.application, "sessionID", "");
        // getBody can run on a background thread through executeBody, so the dialog must be built
        // on the current activity's UI thread.
        BaseApplication.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Stored in the static field so the click handler can dismiss it; every call
                // creates a new dialog.
                vCustomDialog = new VCustomDialog(BaseApplication.currentActivity, new VCustomDialog.DialogClick()
                {
                    @Override
                    public void onClick(View v)
                    {
                        vCustomDialog.dismiss();
                        // Only for that package name are all activities finished before the login
                        // screen opens.
                        if (BaseApplication.application.getPackageName().trim().equals("com.prilalor.newbusiness"))
                        {
                            ActivityStackUtils.getInstance().finishAllActivity(BaseActivity.getCurrActivity());
                        }
                        // The login screen's class comes from the login instance held by
                        // BaseApplication. NEW_TASK is required because the activity is started
                        // from the application context.
                        Intent loginIntent = new Intent(BaseApplication.currentActivity, BaseApplication.login.getClass());
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.application.startActivity(loginIntent);
                    }

                    // Cancel does nothing, so the user stays on the current screen while logged
                    // out.
                    @Override
                    public void onCancelClick(View v)
                    {

                    }
                });
                vCustomDialog.setCusContent(BaseApplication.currentActivity.getResources().getString(R.string.login_overdue_hint));
                vCustomDialog.show();
            }
        });
    }
}
