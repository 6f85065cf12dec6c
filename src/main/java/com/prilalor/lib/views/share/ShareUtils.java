/*
 * Static helpers behind the share sheet and a login view. getShareData builds the grid items,
 * checking package names so some platforms are offered only when installed. Each share method
 * fills a ShareSDK ShareParams from the caller's title, URL, image URL and text, attaches the
 * given listener and calls share, while copyContent handles the copy-link item with the clipboard.
 * The login part looks up the Wechat platform, clears any stored account and requests the user's
 * details with the login view as listener.
 */
package com.prilalor.lib.views.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.alipay.share.Alipay;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.prilalor.lib.R;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    private static final String Tag = "======== ShareUtils ========";
    private static final int MSG_USERID_FOUND = 1;

    public static List<ShareItem> getShareData(Context context) {
        List<ShareItem> dataLists = new ArrayList<ShareItem>();

        // The Wechat friend and moments items need their package; QQ, Weibo and copy link are
        // always added, so the list holds three to six items, e.g. three (QQ, Weibo, copy link)
        // when neither checked package is installed.
        if (Utils.isAvilible(context, "com.tencent.mm")) {
            //安装了微信
            dataLists.add(new ShareItem(R.drawable.ssdk_oks_classic_wechat, R.string.sharesdk_pingtai_weixin_friend));
            dataLists.add(new ShareItem(R.drawable.ssdk_oks_classic_wechatmoments, R.string.sharesdk_pingtai_weixin_pengyouquan));
        }

        dataLists.add(new ShareItem(R.drawable.ssdk_oks_classic_qq, R.string.sharesdk_pingtai_qq_friend));

        if (Utils.isAvilible(context, "com.eg.android.AlipayGphone")) {
            //安装了支付宝
            dataLists.add(new ShareItem(R.drawable.ssdk_oks_classic_alipay, R.string.sharesdk_pingtai_alipay));
        }

        dataLists.add(new ShareItem(R.drawable.ssdk_oks_classic_sinaweibo, R.string.sharesdk_pingtai_sina_weibo));
        dataLists.add(new ShareItem(R.drawable.ssdk_oks_classic_copy_link, R.string.sharesdk_pingtai_copy_link));

        return dataLists;
    }

    public static List<ShareItem> getShareLoginData(Context context) {
        List<ShareItem> dataLists = new ArrayList<ShareItem>();

        // A single Wechat login item; context is not read.
        dataLists.add(new ShareItem(R.drawable.ssdk_oks_classic_wechat, R.string.sharesdk_pingtai_weixin_login));

        return dataLists;
    }

    public static void copyContent(Context context, String url) {
        // The android.content ClipboardManager's setText replaces the current clip with the plain
        // URL, and the success toast is shown right after.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(url);
        ToastUtils.show(R.string.sharesdk_copy_link_success);
    }

    public static void shareWeiBo(Context context, String text, PlatformActionListener platformActionListener) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Weibo gets a single text field, so the caller passes content and URL already joined.
        sp.setText(text);

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(platformActionListener);
        weibo.share(sp);
    }

    /**
     * 微信好友
     */
    public static void shareWeiXinFriends(Context context, String share_title, String share_url, String share_imageUrl, String share_content, PlatformActionListener platformActionListener) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(share_title);
        sp.setText(share_content);
        sp.setImageUrl(share_imageUrl);
        // SHARE_WEBPAGE shares a web page link built from the URL set next, with the title, text
        // and image URL alongside.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(share_url);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }

    /**
     * 朋友圈
     */
    public static void shareWeiXinPengYouQuan(Context context, String share_title, String share_url, String share_imageUrl, String share_content, PlatformActionListener platformActionListener) {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        // The title comes from share_content here, unlike the other methods, so share_title is not
        // read for moments.
        sp.setTitle(share_content);
        sp.setText(share_content);
        sp.setImageUrl(share_imageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(share_url);
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }

    /**
     * QQ好友
     */
    public static void shareQQ(Context context, String share_title, String share_url, String share_imageUrl, String share_content, PlatformActionListener platformActionListener) {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(share_title);
        sp.setText(share_content);
        sp.setImageUrl(share_imageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(share_url);
        // QQ gets the link both as the page URL and as the title link; the site name and site URL
        // are fixed strings, not parameters.
        sp.setTitleUrl(share_url);
        sp.setSite("示例站点");
        sp.setSiteUrl("http://www.site.example");
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }


    /**
     * 支付宝
     */
    public static void shareAlipay(Context context, String share_title, String share_url, String share_imageUrl, String share_content, PlatformActionListener platformActionListener) {
        // Alipay uses the generic Platform.ShareParams rather than a platform subclass.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(share_title);
        sp.setText(share_content);
        sp.setImageUrl(share_imageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(share_url);
        Platform platform = ShareSDK.getPlatform(Alipay.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }


    //**************************************************** 登 录 start ****************************************************//
    public static void shareWeiXinLogin(Context context, ShareLoginView shareLoginView) {
        // The platform is looked up with the context and handed to authorize with the view that
        // receives the login result.
        authorize(ShareSDK.getPlatform(context, Wechat.NAME), shareLoginView);
    }

    private static void authorize(Platform plat, ShareLoginView shareLoginView) {
        // A null platform ends the login silently, so shareLoginView gets no callback.
        if (plat == null) {
            return;
        }
        // When a valid stored authorization has a non-empty user id, removeAccount clears it so
        // the request below does not reuse the old account.
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                plat.removeAccount(true);
            }
        }
        // The listener is set before showUser so the user-info result, error or cancel reaches
        // shareLoginView.
        plat.setPlatformActionListener(shareLoginView);
        plat.SSOSetting(false);
        // Passing null to showUser requests the details of the user being authorised rather than
        // of a named account.
        plat.showUser(null);
    }
    //**************************************************** 登 录 end ****************************************************//
}
