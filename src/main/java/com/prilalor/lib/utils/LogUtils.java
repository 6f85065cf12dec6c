/*
 * Thin layer over android.util.Log.println plus a helper that turns a Throwable into text.
 */
package com.prilalor.lib.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * LogUtils
 * <p/>
 * 日志输出
 */
public class LogUtils {

    /**
     * 输出日志
     *
     * @param level 日志级别，android.util.Log 的 VERBOSE … ASSERT
     * @param tag   标签，null 时用空串
     * @param msg   内容，null 时输出 "null"
     */
    public static void printLogHurley(int level, String tag, String msg) {
        // Writes through Log.println, so level must be one of Log's priority constants.
        Log.println(level, tag == null ? "" : tag, msg == null ? "null" : msg);
    }

    /**
     * 输出日志，同 printLogHurley
     */
    public static void printLiKai(int level, String tag, String msg) {
        // Only forwards its arguments unchanged.
        printLogHurley(level, tag, msg);
    }

    /**
     * 异常的完整信息（类型、消息与堆栈）
     */
    public static String getErrorMessage(Throwable e) {
        // For null the result is an empty string, not "null".
        if (e == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // printStackTrace writes the type, the message, every frame and any cause chain into the
        // StringWriter, which is returned whole.
        e.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }
}
