/*
 * A share panel that shows a grid of share targets and sends the stored content to whichever one
 * is tapped. Construction initializes ShareSDK, inflates the layout and fills the grid from
 * ShareUtils.getShareData. setShareConent stores a title, url, image url and text, and the click
 * handler reads them at click time. The handler picks a ShareUtils helper by the item's label id.
 * Each result goes to platformActionListener, which shows toasts by default and can be replaced
 * with setPlatformActionListener.
 */
package com.prilalor.lib.views.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.prilalor.lib.R;
import com.prilalor.lib.utils.LogUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.views.VNoScrollGridView;

import java.util.HashMap;
import java.util.List;

/**
 * 点击图标，直接分享
 */
public class ShareMenuTwoView extends RelativeLayout {

    /**
     * Used as the log tag when a share fails.
     */
    private final String Tag = "======== ShareMenuTwoView ========";

    private Context context;

    /**
     * gridview
     */
    private VNoScrollGridView gvMain;

    private List<ShareItem> dataLists;

    /**
     * 标题
     */
    private TextView tvTitle;

    /**
     * 主布局
     */
    private RelativeLayout rlMain;

    // 分享的内容
    private String share_url;
    private String share_title;
    private String share_content;
    private String share_imageUrl;

    public ShareMenuTwoView(Context context) {
        super(context);
        // A null attribute set lets this view be built in code as well as inflated from XML.
        initView(context, null);
    }

    public ShareMenuTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public ShareMenuTwoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    /**
     * 初始化布局
     *
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        ShareSDK.initSDK(context);

        LayoutInflater.from(context).inflate(R.layout.v_share_menu_two, this, true);

        gvMain = (VNoScrollGridView) findViewById(R.id.gvMain);
        // Field initializers run before the constructor body, so both onItemClickListener and the
        // default platformActionListener exist by the time initView runs.
        gvMain.setOnItemClickListener(onItemClickListener);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);

        // The default share targets are applied right away; setDatas can replace them.
        dataLists = ShareUtils.getShareData(context);
        setDatas(dataLists);
    }


    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        // Replaces the default toast listener; each click reads the field at click time, so the
        // new listener applies to every share started after this call.
        this.platformActionListener = platformActionListener;
    }

    /**
     * 设置gridview 数据 适配器
     *
     * @param dataLists
     */
    public void setDatas(List<ShareItem> dataLists) {
        this.dataLists = dataLists;

        ShareAdapter shareAdapter = new ShareAdapter(context, dataLists);
        // No page type is set on this adapter, unlike in ShareLoginView.
        gvMain.setAdapter(shareAdapter);

    }


    /**
     * 定义分享的内容
     *
     * @param share_title
     * @param share_url
     * @param share_imageUrl
     * @param share_content
     */
    public void setShareConent(String share_title, String share_url, String share_imageUrl, String share_content) {
        // Until this is called, all four content fields are null, yet taps still call the share
        // helpers with them.
        this.share_title = share_title;
        this.share_url = share_url;
        this.share_imageUrl = share_imageUrl;
        this.share_content = share_content;
    }


    /**
     * gridview 点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the list that setDatas handed to the adapter.
            ShareItem shareItem = dataLists.get(position);

            // Branches match the label resource id, and unmatched labels do nothing; copy link
            // uses only the url, and Weibo gets the text and url joined with no separator, so "Hi
            // " and "u" become "Hi u".
            if (R.string.sharesdk_pingtai_copy_link == shareItem.getLbl()) {
                // 复制链接
                ShareUtils.copyContent(context, share_url);

            } else if (R.string.sharesdk_pingtai_sina_weibo == shareItem.getLbl()) {
                // 新浪微博
                ShareUtils.shareWeiBo(context, share_content + share_url, platformActionListener);

            } else if (R.string.sharesdk_pingtai_weixin_friend == shareItem.getLbl()) {
                // 微信
                ShareUtils.shareWeiXinFriends(context, share_title, share_url, share_imageUrl, share_content, platformActionListener);

            } else if (R.string.sharesdk_pingtai_weixin_pengyouquan == shareItem.getLbl()) {
                // 微信朋友圈
                ShareUtils.shareWeiXinPengYouQuan(context, share_title, share_url, share_imageUrl, share_content, platformActionListener);

            } else if (R.string.sharesdk_pingtai_qq_friend == shareItem.getLbl()) {
                // QQ好友
                ShareUtils.shareQQ(context, share_title, share_url, share_imageUrl, share_content, platformActionListener);

            } else if (R.string.sharesdk_pingtai_alipay == shareItem.getLbl()) {
                // 支付宝
                ShareUtils.shareAlipay(context, share_title, share_url, share_imageUrl, share_content, platformActionListener);

            }
        }
    };

    public void setTvTitle(String title) {
        // Requires initView to have run, since tvTitle is looked up there.
        this.tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public RelativeLayout getRlMain() {
        // The root layout is exposed so callers can change its appearance or visibility.
        return rlMain;
    }

    /**
     * 分享结果回调，默认弹出提示
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform arg0, int action, HashMap<String, Object> arg2) {
            // 任务成功的时候执行。
            ToastUtils.show(R.string.sharesdk_tip_success);
        }

        @Override
        public void onError(Platform arg0, int action, Throwable t) {
            // The throwable's message is logged under Tag before the error toast is shown.
            LogUtils.printLogHurley(android.util.Log.ERROR, Tag, t.getMessage());
            // 任务失败的时候执行
            ToastUtils.show(R.string.sharesdk_tip_error);
        }

        @Override
        public void onCancel(Platform arg0, int action) {
            // 任务取消的时候执行
            ToastUtils.show(R.string.sharesdk_tip_cancel);
        }
    };

}
