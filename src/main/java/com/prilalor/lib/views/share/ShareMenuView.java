/*
 * A bottom share sheet. show() rebuilds the platform grid from ShareUtils.getShareData, fades in
 * the backdrop and slides rlMain up by its measured height. A tap on the backdrop or the cancel
 * label calls hide(), which plays the reverse animations. Both paths start a worker thread that
 * waits DURATION and then posts to handler, which sets the whole view GONE only if no show() has
 * come in between. A grid tap hides the sheet and passes the share_* strings from setShareConent
 * to the matching ShareUtils method, with results going to platformActionListener.
 */
package com.prilalor.lib.views.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.prilalor.lib.R;
import com.prilalor.lib.utils.LogUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.VNoScrollGridView;

import java.util.HashMap;
import java.util.List;

public class ShareMenuView extends RelativeLayout {

    private final String Tag = "======== ShareMenuView ========";

    private VNoScrollGridView gvMain;
    private List<ShareItem> dataLists;
    private TextView tvCancel;
    private View vBg;//背景蒙板
    private RelativeLayout rlMain;//主体布分
    /**
     * Slide distance in pixels for both animations, read in setDatas from
     * Utils.getViewHeight(rlMain); it stays 0, so there is no slide, until setDatas or show() has
     * run.
     */
    private int height;//高度
    /**
     * Milliseconds for each fade and slide, and also the wait in sleep() before the message is
     * posted, so the GONE step comes at the end of the hide animation.
     */
    private final int DURATION = 350;//持续时间

    private Context context;

    private boolean isShow;//是显示

    private final int msg_type_show = 0;//显示
    private final int msg_type_hide = 1;//隐藏


    /**
     * Share payload read on each grid tap; set through setShareConent and null until then.
     */
    private String share_title;
    private String share_url;
    private String share_imageUrl;
    private String share_content;

    public ShareMenuView(Context context) {
        super(context);
        initView(context, null);
    }

    public ShareMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ShareMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Each new instance calls initSDK here, before any item tap reaches the ShareSDK platform
        // lookups in ShareUtils.
        ShareSDK.initSDK(context);
        LayoutInflater.from(context).inflate(R.layout.v_share_menu, this, true);
        gvMain = (VNoScrollGridView) findViewById(R.id.gvMain);
        gvMain.setOnItemClickListener(onItemClickListener);
        vBg = findViewById(R.id.vBg);
        vBg.setOnClickListener(onClickListener);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(onClickListener);
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * 设置数据
     */
    public void setDatas(List<ShareItem> dataLists) {
        this.dataLists = dataLists;
        ShareAdapter shareAdapter = new ShareAdapter(context, dataLists);
        gvMain.setAdapter(shareAdapter);
        // Read after the adapter is set because the grid rows are part of rlMain, so the slide
        // distance matches the current item list.
        height = Utils.getViewHeight(rlMain);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The sheet closes before dispatch, so it slides away for every tapped item, including
            // one whose label matches no branch below.
            hide();

            ShareItem shareItem = dataLists.get(position);
            // Branches compare the label string resource id each ShareItem carries, so item order
            // in the list does not matter; copy link only puts share_url on the clipboard and
            // never reaches the listener.
            if (R.string.sharesdk_pingtai_copy_link == shareItem.getLbl()) {
                //复制链接
                ShareUtils.copyContent(context, share_url);
            } else if (R.string.sharesdk_pingtai_sina_weibo == shareItem.getLbl()) {
                //新浪微博
                ShareUtils.shareWeiBo(context, share_content + share_url, platformActionListener);
            } else if (R.string.sharesdk_pingtai_weixin_friend == shareItem.getLbl()) {
                //微信好友
                ShareUtils.shareWeiXinFriends(context, share_title, share_url, share_imageUrl, share_content, platformActionListener);
            } else if (R.string.sharesdk_pingtai_weixin_pengyouquan == shareItem.getLbl()) {
                //微信朋友圈
                ShareUtils.shareWeiXinPengYouQuan(context, share_title, share_url, share_imageUrl, share_content, platformActionListener);
            } else if (R.string.sharesdk_pingtai_qq_friend == shareItem.getLbl()) {
                //QQ好友
                ShareUtils.shareQQ(context, share_title, share_url, share_imageUrl, share_content, platformActionListener);
            } else if (R.string.sharesdk_pingtai_alipay == shareItem.getLbl()) {
                //支付宝
                ShareUtils.shareAlipay(context, share_title, share_url, share_imageUrl, share_content, platformActionListener);
            }
        }
    };


    /**
     * Default result listener that only shows a toast per outcome, logging the error message
     * first; setPlatformActionListener replaces it for all later taps.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {//分享结果监听
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.show(R.string.sharesdk_tip_success);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.printLogHurley(6, Tag, throwable.getMessage());
            ToastUtils.show(R.string.sharesdk_tip_error);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.show(R.string.sharesdk_tip_cancel);
        }
    };


    /**
     * 显示,设置动画-显示
     */
    public void show() {
        if (isShow == false) {
            // The list is rebuilt on each open, so platforms installed or removed since the last
            // open appear or disappear.
            setDatas(ShareUtils.getShareData(context));
            setVisibility(View.VISIBLE);
            isShow = true;

            // Fill-after keeps the end state of each animation; without it the backdrop and panel
            // would snap back to their unanimated alpha and position.
            AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setDuration(DURATION);
            animation.setFillAfter(true);
            vBg.startAnimation(animation);
            vBg.setVisibility(View.VISIBLE);

            // Moves rlMain from height pixels below its place up to it; with height 0 the panel
            // just appears.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, height, 0);
            translateAnimation.setDuration(DURATION);
            translateAnimation.setFillAfter(true);
            rlMain.startAnimation(translateAnimation);

            // The show message falls into an empty case, so nothing follows the slide-in.
            sleep(msg_type_show);
        }
    }

    /**
     * 隐藏，设置动画-隐藏
     */
    public void hide() {
        // There is no isShow check here, so a call while hidden replays the slide-out and posts
        // another hide message.
        isShow = false;

        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.1f);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        vBg.startAnimation(animation);
        // The backdrop only fades to 0.1 alpha and stays VISIBLE; the whole view going GONE in
        // handler is what removes it.
        vBg.setVisibility(View.VISIBLE);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, height);
        translateAnimation.setDuration(DURATION);
        translateAnimation.setFillAfter(true);
        rlMain.startAnimation(translateAnimation);

        sleep(msg_type_hide);
    }

    /**
     * 休眠,设置隐藏
     */
    public void sleep(final int msgType) {
        // The wait runs on a new thread so the caller returns at once; only the posted message
        // touches the view.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(DURATION);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the wait short; the message is still sent.
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(msgType);
            }
        }).start();
    }

    /**
     * 是否显示
     */
    public boolean isShow() {
        return isShow;
    }

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The backdrop and the cancel label share this listener, so a tap outside the panel
            // closes it just as cancel does.
            if (R.id.vBg == v.getId() || R.id.tvCancel == v.getId()) {
                hide();
            }
        }
    };

    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs
     * this view and runs the delayed messages there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msg_type_show:

                    break;
                case msg_type_hide:
                    // A show() within the hide animation has opened the sheet again: it stays.
                    if (!isShow) {
                        setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };


    /**
     * Values are stored as given; a null share_content makes the Weibo text the string "null"
     * followed by the URL, by Java string concatenation.
     */
    public void setShareConent(String share_title, String share_url, String share_imageUrl, String share_content) {
        this.share_title = share_title;
        this.share_url = share_url;
        this.share_imageUrl = share_imageUrl;
        this.share_content = share_content;
    }
}
