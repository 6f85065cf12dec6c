/*
 * Result object of the older server calls. It holds the status code, the message, a typed payload,
 * and two optional extras: a session ID and a new record's ID.
 */
package com.prilalor.lib.net;

/**
 * JsonResultEntity
 * <p/>
 * 旧接口（ServerUtils / ServerHelper）的返回值：code、message 与解析后的数据。
 * ServerUtils.doPost 把整段返回文本放进 data，再由调用方解析成 T。
 */
public class JsonResultEntity<T> {

    // 接口返回的 code，"000000" 为成功
    private String code;
    // 接口返回的提示信息
    private String message;
    // 解析后的数据
    private T data;
    // 登录返回的会话 ID
    private String jsessionID;
    // 新建记录的编号（如 shopBankId）
    private String id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null until a caller sets it. No parsing happens in this class.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getJsessionID() {
        return jsessionID;
    }

    /**
     * Set only by the login flow. For other calls it stays null.
     */
    public void setJsessionID(String jsessionID) {
        this.jsessionID = jsessionID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
