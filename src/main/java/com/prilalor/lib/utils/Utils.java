/*
 * Stateless static helpers used across the app. Most of them reach the application through
 * BaseApplication.getInstance(), so they need the application to be created first. They cover
 * hashing, package info, network and storage checks, unit and number formatting, relative times,
 * half-hour time lists, text length and character checks, image-loading options, soft-keyboard
 * control, and filling the network-error tip view.
 */
package com.prilalor.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.R;
import com.prilalor.lib.bean.PackageInfoEntity;
import com.prilalor.lib.views.TipInfoLinearLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Utils
 * <p/>
 * 通用工具
 */
public class Utils {

    private static final String TAG = "---------- Utils ----------";

    /**
     * MD5 摘要（UTF-8 编码后计算），32 位小写十六进制
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The string is encoded as UTF-8, so equal text gives the same hash on every device.
            byte[] bytes = digest.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0..255 so negative bytes are not
                // sign-extended. Example: byte -1 becomes "ff", and byte 10 becomes "0a", never
                // "a".
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.printLogHurley(Log.ERROR, TAG, LogUtils.getErrorMessage(e));
            // On failure this returns an empty string, not null.
            return "";
        }
    }

    /**
     * 本应用的名称、版本号与版本名
     */
    public static PackageInfoEntity getPackageInfo() {
        PackageInfoEntity packageInfoEntity = new PackageInfoEntity();
        Context context = BaseApplication.getInstance();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Stores the package name, not the user-visible label.
            packageInfoEntity.setName(pi.packageName);
            packageInfoEntity.setVersionCode(pi.versionCode);
            packageInfoEntity.setVersionName(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the entity is still returned with null names and versionCode 0.
            LogUtils.printLogHurley(Log.ERROR, TAG, LogUtils.getErrorMessage(e));
        }
        return packageInfoEntity;
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean haveInternet() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null and the result is false.
        return info != null && info.isConnected();
    }

    /**
     * 是否有可用的 SD 卡
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * dp 转 px
     */
    public static int dip2px(float dpValue) {
        float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 3dp at density 1.5
        // is 4.5, plus 0.5 gives 5.0, so the result is 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 保留两位小数（四舍五入）的文字，如 12.5 为 "12.50"
     */
    public static String get2DoubleStr(double d) {
        // BigDecimal.valueOf works from Double.toString, so 2.675 rounds up to "2.68".
        // toPlainString never uses exponent notation.
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数（四舍五入）
     */
    public static double get2Double(double d) {
        // The result is a double again, so it can print with fewer decimals. For example, 12.5
        // stays 12.5.
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 下拉刷新的“上次更新”文字：刚刚、N分钟前、N小时前，一天以上为日期时间
     *
     * @param time 上次更新的时间（毫秒）
     */
    public static String getBeforeDateTime(long time) {
        // A time in the future gives a negative diff, which is below one minute, so it shows "刚刚".
        long diff = System.currentTimeMillis() - time;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            // Integer division rounds down. Example: a diff of 125000 ms gives "2分钟前", and 119
            // minutes gives "1小时前".
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * "HH:mm" 折合成从 0 点起的分钟数，如 "01:30" 为 90
     */
    public static int getSecond(String time) {
        // Needs the form "H:M" with at least one colon. A missing part throws
        // ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException. Example:
        // "08:30" gives 8*60+30 = 510.
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /**
     * 从 start 到 end（分钟，含两端）每半小时一项的时间列表，如 (0, 60) 为 00:00、00:30、01:00
     */
    public static List<String> getTimeInterval(int start, int end) {
        List<String> list = new ArrayList<String>();
        // When start > end the list is empty. The last item is the last 30-minute step not past
        // end. For example, (0, 45) gives only 00:00 and 00:30. Values of 1440 or more print as
        // 24:00 and upward.
        for (int minute = start; minute <= end; minute += 30) {
            list.add(String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60));
        }
        return list;
    }

    /**
     * 文字长度：汉字计 2，其余字符计 1
     */
    public static int getLimitSubstring(String str) {
        int length = 0;
        if (str == null) {
            return length;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only the basic CJK unified range counts as 2. Full-width punctuation and other
            // scripts count 1. Example: "ab中" gives 4.
            if (c >= '\u4e00' && c <= '\u9fa5') {
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }

    // 商品名、搜索词里允许出现的标点
    private static final String ALLOWED_PUNCTUATION = " ·.-_()（）/+*%,，、";

    /**
     * 是否不含特殊字符：只允许文字、数字和常见标点（见 ALLOWED_PUNCTUATION），表情等符号都算特殊字符
     */
    public static boolean checkSpecialCharacter(String str) {
        // Null and the empty string both count as free of special characters.
        if (str == null) {
            return true;
        }
        int i = 0;
        while (i < str.length()) {
            // Works on code points so that a surrogate-pair character such as an emoji is tested
            // as one character, and fails.
            int codePoint = str.codePointAt(i);
            // isLetterOrDigit accepts letters and digits of any script. Example: "可乐 500ml"
            // returns true, while "a#b" returns false because '#' is not in ALLOWED_PUNCTUATION.
            if (!Character.isLetterOrDigit(codePoint) && ALLOWED_PUNCTUATION.indexOf(codePoint) < 0) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }

    /**
     * 图片加载参数：加载中、地址为空、加载失败都显示 resId（0 为不显示），缓存到内存与磁盘
     */
    public static DisplayImageOptions getDisplayImageOptions(int resId) {
        // One resource covers the loading, empty-URI and failure states. Both memory and disk
        // caching are switched on.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view must be attached to the window that
        // shows the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏软键盘：按 activity 当前的窗口收起，输入框同时失去焦点
     */
    public static void hideKeyboardBack(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Using the decor view's token closes the keyboard whichever view in the Activity has
        // focus. clearFocus then drops focus from the field.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        editText.clearFocus();
    }

    /**
     * 弹出软键盘（可在任意线程调用，实际操作在界面线程进行）
     */
    public static void showKeyboard(final EditText editText) {
        // post defers the work to the view's message queue, so it runs on the UI thread after
        // pending layout work.
        editText.post(new Runnable() {
            @Override
            public void run() {
                // Focus is requested before showSoftInput, which acts on the focused view.
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * 提示框显示为“网络连接失败”，重新加载按钮交给 listener 处理
     */
    public static void initNetWorkTipInfo(TipInfoLinearLayout tipInfoLinearLayout, View.OnClickListener listener) {
        // reInitView runs before the setters, so the network-error image and texts below are
        // applied last.
        tipInfoLinearLayout.reInitView();
        tipInfoLinearLayout.setTipImage(R.drawable.wangluocuowu);
        tipInfoLinearLayout.setTipInfo(R.string.comm_network_tip);
        tipInfoLinearLayout.setTipRemark(R.string.comm_network_tip_info);
        tipInfoLinearLayout.setTipRefreshButtonText(R.string.comm_network_reconnection);
        // The listener is attached to the refresh button only, not to the whole tip view.
        tipInfoLinearLayout.getRefreshButton().setOnClickListener(listener);
    }
}
