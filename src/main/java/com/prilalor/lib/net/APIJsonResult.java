/*
 * Holds one parsed API reply: a code string, a message, an image prefix and a raw data payload.
 * The typed getDatas and the keyed getters each turn the raw payload back into JSON with Gson,
 * load it into a JSONObject and read from that. Any failure is logged and returned as null or
 * zero. getDatas needs setKey to supply a target type first, and it keeps the converted object
 * once conversion succeeds. isSuccess and isTimeout compare the code with the constants declared
 * here.
 */
package com.prilalor.lib.net;

import android.util.Log;

import com.google.gson.Gson;
import com.prilalor.lib.base.BaseEntity;
import com.prilalor.lib.utils.LogUtils;
import com.prilalor.lib.utils.StringUtils;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName APIJsonResult
 * @Description 接口返回值
 */
public class APIJsonResult<T> extends BaseEntity
{
    // 接口返回code
    /**
     * 接口返回成功 000000
     */
    public static final String static_success = "000000";
    public static final String static_000001 = "000001";
    public static final String static_000002 = "000002";
    public static final String static_000003 = "000003";
    public static final String static_000004 = "000004";
    public static final String static_000005 = "000005";
    public static final String static_000006 = "000006";
    public static final String static_000007 = "000007";
    public static final String static_000008 = "000008";
    public static final String static_000009 = "000009";
    public static final String static_000010 = "000010";
    public static final String static_000011 = "000011";
    /**
     * 登录失效 999998
     */
    public static final String static_999998 = "999998";
    /**
     * 未知的错误 999999
     */
    public static final String static_unknown_error = "999999";

    /**
     * 连接超时
     */
    public static final String static_sockettimeout = "SocketTimeout";

    /**
     * 日志
     */
    private final String Tag = "======== APIJsonResult ========";

    /**
     * 接口编码（参考 APIJsonResult）
     */
    private String code = static_unknown_error;
    /**
     * 接口提示信息
     */
    private String message;
    /**
     * 当接口返回的数据带前缀时使用
     */
    private String imgPrefix = "http://www.shop.example:7070";

    /**
     * 不需要转Json的会使用datas来存放Json数据，其余全部使用t来存放转换后的对象
     */
    private Object datas;
    /**
     * Lazily filled by getDatas; once non-null it is returned without re-parsing, so a later
     * setDatas or setKey does not change it.
     */
    private T t;
    /**
     * Target type for getDatas; while it is null, getDatas returns null.
     */
    private Type type;
    /**
     * When non-empty, getDatas converts only the value stored under this key instead of the whole
     * payload.
     */
    private String key;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getImgPrefix()
    {
        return imgPrefix;
    }

    public void setImgPrefix(String imgPrefix)
    {
        this.imgPrefix = imgPrefix;
    }

    /**
     * Returns null when no payload or no type is set. Otherwise the payload goes through Gson to
     * JSON text and into a JSONObject, an optional key selects one value, and Gson converts that
     * text into the target type. For example, payload {"user":{"id":1}} with key "user" converts
     * {"id":1}.
     */
    public T getDatas()
    {
        if (datas == null || type == null)
        {
            return null;
        }
        else
        {
            if (t != null)
            {
                return t;
            }
            else
            {
                try
                {
                    Gson gson = new Gson();
                    String data = gson.toJson(datas);
                    // A payload that is a JSON array, not an object, throws here and ends up as a
                    // logged null.
                    JSONObject jsonObject = new JSONObject(data);
                    // getString on a nested object or array yields its JSON text, which is what
                    // Gson needs below.
                    String jsonStr = StringUtils.isEmpty(key) ? jsonObject.toString() : jsonObject.getString(key);
                    t = gson.fromJson(jsonStr, type);
                }
                catch (Exception e)
                {
                    // t stays null on failure, so the next call attempts the conversion again.
                    LogUtils.printLogHurley(Log.ERROR, Tag, LogUtils.getErrorMessage(e));
                }
                return t;
            }
        }
    }

    /**
     * Null when the payload is missing, the key is absent, or its value is not an object, because
     * getJSONObject throws in the last two cases.
     */
    public JSONObject getDatasJSONObject(String key)
    {
        if (datas == null)
        {
            return null;
        }
        else
        {
            JSONObject jsonObject = null;
            try
            {
                Gson gson = new Gson();
                String data = gson.toJson(datas);
                JSONObject obj = new JSONObject(data);
                jsonObject = obj.getJSONObject(key);
            }
            catch (Exception e)
            {
                LogUtils.printLogHurley(Log.ERROR, Tag, LogUtils.getErrorMessage(e));
            }
            return jsonObject;
        }
    }

    /**
     * Same pattern as getDatasJSONObject, but the value under the key must be a JSON array.
     */
    public JSONArray getDatasJSONArray(String key)
    {
        if (datas == null)
        {
            return null;
        }
        else
        {
            JSONArray jsonArray = null;
            try
            {
                Gson gson = new Gson();
                String data = gson.toJson(datas);
                JSONObject jsonObject = new JSONObject(data);
                jsonArray = jsonObject.getJSONArray(key);
            }
            catch (Exception e)
            {
                LogUtils.printLogHurley(Log.ERROR, Tag, LogUtils.getErrorMessage(e));
            }
            return jsonArray;
        }
    }

    /**
     * getString also coerces numbers and booleans to text, for example 12 becomes "12"; an absent
     * key yields null.
     */
    public String getDatasStr(String key)
    {
        if (datas == null)
        {
            return null;
        }
        else
        {
            String s = null;
            try
            {
                Gson gson = new Gson();
                String data = gson.toJson(datas);
                JSONObject jsonObject = new JSONObject(data);
                s = jsonObject.getString(key);
            }
            catch (Exception e)
            {
                LogUtils.printLogHurley(Log.ERROR, Tag, LogUtils.getErrorMessage(e));
            }
            return s;
        }
    }

    /**
     * Returns 0 both for a missing payload and for a missing or non-numeric key, so a real 0
     * cannot be told apart. getInt truncates decimals, so 3.7 becomes 3.
     */
    public int getDatasInt(String key)
    {
        if (datas == null)
        {
            return 0;
        }
        else
        {
            int i = 0;
            try
            {
                Gson gson = new Gson();
                String data = gson.toJson(datas);
                JSONObject jsonObject = new JSONObject(data);
                i = jsonObject.getInt(key);
            }
            catch (Exception e)
            {
                LogUtils.printLogHurley(Log.ERROR, Tag, LogUtils.getErrorMessage(e));
            }
            return i;
        }
    }

    /**
     * Boxed result; it falls back to 0.0 in the same cases where getDatasInt falls back to 0.
     */
    public Double getDatasDouble(String key)
    {
        if (datas == null)
        {
            return Double.valueOf(0);
        }
        else
        {
            Double d = Double.valueOf(0);
            try
            {
                Gson gson = new Gson();
                String data = gson.toJson(datas);
                JSONObject jsonObject = new JSONObject(data);
                d = jsonObject.getDouble(key);
            }
            catch (Exception e)
            {
                LogUtils.printLogHurley(Log.ERROR, Tag, LogUtils.getErrorMessage(e));
            }
            return d;
        }
    }

    /**
     * Like getDatasInt but keeps the full long range, so 3000000000 survives where an int read
     * would not.
     */
    public long getDatasLong(String key)
    {
        if (datas == null)
        {
            return 0;
        }
        else
        {
            long l = 0;
            try
            {
                Gson gson = new Gson();
                String data = gson.toJson(datas);
                JSONObject jsonObject = new JSONObject(data);
                l = jsonObject.getLong(key);
            }
            catch (Exception e)
            {
                LogUtils.printLogHurley(Log.ERROR, Tag, LogUtils.getErrorMessage(e));
            }
            return l;
        }
    }

    /**
     * Does not clear the cached t, so call it before the first getDatas.
     */
    public void setDatas(Object datas)
    {
        this.datas = datas;
    }

    /**
     * Exact match on "000000"; the default code is the unknown-error value, so a result whose code
     * was never set is not a success.
     */
    public boolean isSuccess()
    {
        return static_success.equals(code);
    }

    /**
     * True only when executeBody has stamped the code after a SocketTimeoutException.
     */
    public boolean isTimeout()
    {
        return static_sockettimeout.equals(code);
    }

    /**
     * Must precede getDatas; the type tells Gson what to build and the key picks the sub-value.
     */
    public void setKey(Type type, String key)
    {
        this.type = type;
        this.key = key;
    }

}
