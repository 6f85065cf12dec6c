/*
 * String helpers: a blank check, coloured Spanned text built from HTML font tags, folder creation,
 * turning newline markers into line breaks, and a reflective field dump of any object.
 */
package com.prilalor.lib.utils;

import android.text.Html;
import android.text.Spanned;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * StringUtils
 * <p/>
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或去掉首尾空白后为空
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty. For example, "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 文字 + 彩色的值，如“起提金额：”后跟橙色的金额
     *
     * @param text  默认颜色的文字
     * @param value 着色的值
     * @param color 值的颜色，如 "#ffc108"
     */
    public static Spanned getHtmlStr(String text, String value, String color) {
        // Only text and value are escaped. color is inserted into the attribute unchanged, so it
        // must be a colour string Html.fromHtml accepts.
        return Html.fromHtml(escapeHtml(text) + "<font color=\"" + color + "\">" + escapeHtml(value) + "</font>");
    }

    /**
     * 两段分别着色的文字，如灰色的“售价:”后跟橙色的价格
     */
    public static Spanned getHtmlStr(String text, String textColor, String value, String valueColor) {
        return Html.fromHtml("<font color=\"" + textColor + "\">" + escapeHtml(text) + "</font>"
                + "<font color=\"" + valueColor + "\">" + escapeHtml(value) + "</font>");
    }

    private static String escapeHtml(String str) {
        if (str == null) {
            return "";
        }
        // The & is replaced first so the &lt; and &gt; added next are not escaped again. Example:
        // "a<b&c" becomes "a&lt;b&amp;c".
        return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * 创建文件夹（含不存在的上级目录）
     */
    public static void mkFile(String path) {
        File file = new File(path);
        // mkdirs creates missing parents too. Its boolean result is ignored, so a failure passes
        // silently.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 把文本中的换行标记（"\n" 字样与 &lt;br&gt;）换成真正的换行；null 返回空串
     */
    public static String toNewline(String str) {
        if (str == null) {
            return "";
        }
        // The first replace matches a literal backslash followed by n, such as text from a server
        // that kept "\n" as two characters.
        return str.replace("\\n", "\n").replace("<br/>", "\n").replace("<br>", "\n");
    }

    /**
     * 实体的文字形式：类名{字段=值, ...}，含父类字段，不含静态字段
     */
    public static String toString(Object obj) {
        if (obj == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append("{");
        boolean first = true;
        // Walks from the object's own class up to, but not including, Object. Subclass fields are
        // listed before inherited ones. Example: a PackageInfoEntity prints
        // PackageInfoEntity{name=..., versionCode=..., versionName=...} followed by any non-static
        // fields of its superclasses.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields such as serialVersionUID are skipped, and so are synthetic fields
                // the compiler adds, like an inner class's outer reference.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // Needed to read private fields.
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(obj);
                } catch (IllegalAccessException e) {
                    // An unreadable field is shown as "?" rather than stopping the dump.
                    value = "?";
                }
                if (!first) {
                    sb.append(", ");
                }
                sb.append(field.getName()).append("=").append(value);
                first = false;
            }
        }
        return sb.append("}").toString();
    }
}
