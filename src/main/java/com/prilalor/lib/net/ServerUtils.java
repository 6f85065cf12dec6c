/*
 * Wraps HTTP POST calls to a JSON server whose replies carry "code", "message", an optional
 * "imgPrefix" and, on success, a "datas" object. doPost sends the request through the shared
 * HttpFacade, parses the envelope into a JsonResultEntity whose data is the raw reply text, and
 * reacts to two specific codes. The getServerList and getServerObject overloads call doPost, then
 * turn "datas" into typed objects with Gson, using a prototype instance for the class and key.
 * uploadImage builds a multipart request instead but parses the reply into the same envelope.
 */
package com.prilalor.lib.net;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.R;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.base.BaseEntity;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.utils.ActivityStackUtils;
import com.prilalor.lib.utils.LogUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.views.VCustomDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public class ServerUtils
{
    private static final String tag = "---- case in ServerUtils ----";
    /**
     * Held statically so the dialog's own click handler can reach and dismiss it; each
     * expired-session reply replaces it with a new dialog.
     */
    public static VCustomDialog vCustomDialog;
    /**
     * Shared default that any reply carrying a non-null "imgPrefix" overwrites, so the value lasts
     * across calls until a later reply changes it.
     */
    public static String imgPrefix = "http://www.appserver.example:7070";

    /**
     * Always returns a non-null entity; if sending or parsing throws, code, message and data stay
     * unset, so callers see a null code rather than an exception.
     */
    public synchronized static JsonResultEntity<String> doPost(String url, JSONObject jsonParam)
    {
        String reqUrl = url;
        // The JSON is appended only to the logged string, never to the URL that is posted.
        if(jsonParam != null)
            reqUrl += "  jsonParam: " + jsonParam.toString();
        LogUtils.printLogHurley(Log.ERROR, tag, reqUrl);
        JsonResultEntity<String> jsonResultEntity = new JsonResultEntity<String>();
        StringBuffer stringBuffer = new StringBuffer();
        try
        {
            HttpFacade httpclient = HttpFacade.getInstance(BaseApplication.getInstance());
            HttpPost httpPost = new HttpPost(url);
            // Without parameters the POST is sent with no body.
            if(jsonParam != null)
                httpPost.setEntity(new StringEntity(jsonParam.toString(), "utf-8"));
            ResponseData resData = httpclient.sendRequest(httpPost);
            // If there is no response the buffer stays empty, and parsing "" below throws a
            // JSONException, which ends in the catch with an empty entity.
            if(resData != null)
                stringBuffer.append(resData.getResponseStr());
            if(stringBuffer != null)
            {
                LogUtils.printLogHurley(Log.INFO, tag, stringBuffer.toString());
                JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                jsonResultEntity.setCode(jsonObject.getString("code"));
                jsonResultEntity.setMessage(jsonObject.getString("message"));
                // isNull is true both for a missing key and for an explicit JSON null, so neither
                // one clears the current prefix.
                if(!jsonObject.isNull("imgPrefix"))
                {
                    imgPrefix = jsonObject.getString("imgPrefix");
                }
                // The whole reply text is kept, not just "datas", so the typed helpers can parse
                // it again to reach their payload.
                jsonResultEntity.setData(stringBuffer.toString());
                // The success code only triggers the execManagementError hook, which has an empty
                // body, so nothing else happens here on success.
                if ("000000".equals(jsonResultEntity.getCode()))
                {
                    execManagementError(jsonResultEntity);
                } else if ("999998".equals(jsonResultEntity.getCode()))
                {
                    // 登录已过期：清除登录状态，提示后跳转登录页
                    LocalSharedPreferences.setPreferenBoolean(BaseApplication.application, "login_state", false);
                    LocalSharedPreferences.setPreferenStr(BaseApplication.application, "sessionID", "");
                    // Login state and sessionID are cleared at once on this thread; only building
                    // and showing the dialog is posted to the UI thread, so doPost returns without
                    // waiting for the user.
                    BaseApplication.currentActivity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            vCustomDialog = new VCustomDialog(BaseApplication.currentActivity, new VCustomDialog.DialogClick()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    vCustomDialog.dismiss();
                                    // Every activity on the stack is finished before the login
                                    // screen is started, so Back cannot lead to a screen from the
                                    // expired session.
                                    ActivityStackUtils.getInstance().finishAllActivity(BaseActivity.getCurrActivity());
                                    Intent intent = new Intent(BaseApplication.currentActivity, BaseApplication.login.getClass());
                                    // The intent is started from the application context, which is
                                    // not an activity, so NEW_TASK is set.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    BaseApplication.application.startActivity(intent);
                                }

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
            else
            {
                LogUtils.printLogHurley(Log.ERROR, "", "返回数据为空！");
            }
        } catch (Exception e)
        {
            LogUtils.printLogHurley(Log.ERROR, tag, "exec doPost ... " + LogUtils.getErrorMessage(e));
        } finally
        {
            // Runs after every call, even a failed one; the method is synchronized on the class,
            // so this cleanup cannot run while another doPost is using the client.
            HttpFacade.cleanHttpClient();
        }
        return jsonResultEntity;
    }

    public static void execManagementError(JsonResultEntity<String> jsonResultEntity)
    {

    }

    /**
     * t is a prototype: its class is the Gson target and its getAliases() names the array inside
     * "datas", so it must be a BaseEntity or the cast throws and is caught. For example, with
     * alias "items" and datas {"items":[{...},{...}]} the list holds two objects.
     */
    @SuppressWarnings("unchecked")
    public static <T> JsonResultEntity<List<T>> getServerList(T t, String url, JSONObject jsonParam)
    {
        JsonResultEntity<List<T>> jsonResultEntity = new JsonResultEntity<List<T>>();
        try
        {
            JsonResultEntity<String> JsonResultStr = doPost(url, jsonParam);
            // Data is filled only for the success code; code and message are copied in every case,
            // so a failed doPost gives a null code and null data.
            if ("000000".equals(JsonResultStr.getCode()))
            {
                JSONObject jsonObject = new JSONObject(JsonResultStr.getData());
                jsonObject = jsonObject.getJSONObject("datas");
                JSONArray jsonArrayTwo = jsonObject.getJSONArray(((BaseEntity) t).getAliases());
                int len = jsonArrayTwo.length();
                List<T> list = new ArrayList<T>();
                for (int i = 0; i < len; i++)
                {
                    JSONObject json = jsonArrayTwo.getJSONObject(i);
                    Gson gson = new Gson();
                    // Each array element is turned back into text and deserialized on its own; a
                    // bad element throws, and no list is returned, not even a partial one.
                    list.add((T) gson.fromJson(json.toString(), t.getClass()));
                }
                jsonResultEntity.setData(list);
            }
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
        } catch (Exception e)
        {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }
    /**
     * Same as the overload above, except the array key comes from aliasesName and not from the
     * prototype.
     */
    @SuppressWarnings("unchecked")
    public static <T> JsonResultEntity<List<T>> getServerList(T t, String url, JSONObject jsonParam,String aliasesName)
    {
        JsonResultEntity<List<T>> jsonResultEntity = new JsonResultEntity<List<T>>();
        try
        {
            JsonResultEntity<String> JsonResultStr = doPost(url, jsonParam);
            if ("000000".equals(JsonResultStr.getCode()))
            {
                JSONObject jsonObject = new JSONObject(JsonResultStr.getData());
                jsonObject = jsonObject.getJSONObject("datas");
                BaseEntity entity = (BaseEntity) t;
                JSONArray jsonArrayTwo = jsonObject.getJSONArray(aliasesName);
                int len = jsonArrayTwo.length();
                List<T> list = new ArrayList<T>();
                for (int i = 0; i < len; i++)
                {
                    JSONObject json = jsonArrayTwo.getJSONObject(i);
                    Gson gson = new Gson();
                    list.add((T) gson.fromJson(json.toString(), t.getClass()));
                }
                jsonResultEntity.setData(list);
            }
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
        } catch (Exception e)
        {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }
    /**
     * Deserializes a single object from "datas"; the prototype's class is the target type.
     */
    @SuppressWarnings("unchecked")
    public static <T> JsonResultEntity<T> getServerObject(T t, String url, JSONObject jsonParam)
    {
        JsonResultEntity<T> jsonResultEntity = new JsonResultEntity<T>();
        try
        {
            JsonResultEntity<String> JsonResultStr = doPost(url, jsonParam);
            if ("000000".equals(JsonResultStr.getCode()))
            {
                JSONObject jsonObject = new JSONObject(JsonResultStr.getData());
                jsonObject = jsonObject.getJSONObject("datas");
                JSONObject jsonObjectData;
                // An empty alias means the fields sit directly in "datas", so datas {"id":1} maps
                // as it is; with alias "user" it must instead be datas {"user":{"id":1}}.
                if (StringUtils.isEmpty(((BaseEntity) t).getAliases()))
                {
                    jsonObjectData = jsonObject;
                }
                else {
                    jsonObjectData = jsonObject.getJSONObject(((BaseEntity) t).getAliases());
                }
                Gson gson = new Gson();
                jsonResultEntity.setData((T) gson.fromJson(jsonObjectData.toString(), t.getClass()));
            }
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
        } catch (Exception e)
        {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }
    /**
     * The object key comes from aliasesName, so unlike the alias form "datas" itself is never used
     * as the object here.
     */
    @SuppressWarnings("unchecked")
    public static <T> JsonResultEntity<T> getServerObject(T t, String url, JSONObject jsonParam,String aliasesName)
    {
        JsonResultEntity<T> jsonResultEntity = new JsonResultEntity<T>();
        try
        {
            JsonResultEntity<String> JsonResultStr = doPost(url, jsonParam);
            if ("000000".equals(JsonResultStr.getCode()))
            {
                JSONObject jsonObject = new JSONObject(JsonResultStr.getData());
                jsonObject = jsonObject.getJSONObject("datas");
                BaseEntity entity = (BaseEntity) t;
                JSONObject jsonObjectData;
                jsonObjectData = jsonObject.getJSONObject(aliasesName);
                Gson gson = new Gson();
                jsonResultEntity.setData((T) gson.fromJson(jsonObjectData.toString(), t.getClass()));
            }
            jsonResultEntity.setCode(JsonResultStr.getCode());
            jsonResultEntity.setMessage(JsonResultStr.getMessage());
        } catch (Exception e)
        {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }
    /**
     * When the file does not exist no request is sent and the returned entity is empty.
     */
    @SuppressWarnings("deprecation")
    public static JsonResultEntity<String> uploadImage(String url, String filepath, JSONObject jsonObjectParam)
    {
        JsonResultEntity<String> jsonResultEntity = new JsonResultEntity<String>();
        try
        {
            String jsonStr = null;
            File file = new File(filepath);
            if (file.exists())
            {
                HttpFacade httpclient = HttpFacade.getInstance(BaseApplication.getInstance());
                HttpPost post = new HttpPost(url);
                // The file is always labeled image/jpeg, whatever its real format.
                FileBody fileBody = new FileBody(file, "image/jpeg");
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("file", fileBody);
                if (jsonObjectParam != null)
                {
                    // Each parameter becomes its own UTF-8 text part beside the "file" part;
                    // values are read with getString, so numbers and booleans are sent as their
                    // text form.
                    Iterator<String> keyIter = jsonObjectParam.keys();
                    while (keyIter.hasNext())
                    {
                        String key = keyIter.next();
                        String value = jsonObjectParam.getString(key);
                        ContentBody contentBody = new StringBody(value, Charset.forName("UTF-8"));
                        entity.addPart(key, contentBody);
                    }
                }
                post.setEntity(entity);
                // The shared upImg flag is set just before the send and cleared right after it
                // returns.
                BaseApplication.upImg = true;
                ResponseData resData = httpclient.sendRequest(post);
                BaseApplication.upImg = false;
                // Only the raw reply text is kept here; it is parsed into code, message and data
                // below.
                if (resData != null)
                {
                    jsonStr = resData.getResponseStr();
                }
                // A null reply is only logged, and the entity is returned with its code still
                // null.
                if (jsonStr != null)
                {
                    LogUtils.printLogHurley(Log.INFO, "", jsonStr);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    jsonResultEntity.setCode(jsonObject.getString("code"));
                    jsonResultEntity.setMessage(jsonObject.getString("message"));
                    jsonResultEntity.setData(jsonStr);
                    // Only the success code is acted on here; this method does not call
                    // HttpFacade.cleanHttpClient.
                    if ("000000".equals(jsonResultEntity.getCode()))
                    {
                        execManagementError(jsonResultEntity);
                    }
                }
                else
                {
                    LogUtils.printLogHurley(Log.ERROR, "", "返回数据为空！");
                }
            }
        } catch (Exception e)
        {
            LogUtils.printLogHurley(Log.ERROR, tag, LogUtils.getErrorMessage(e));
        }
        return jsonResultEntity;
    }
}
