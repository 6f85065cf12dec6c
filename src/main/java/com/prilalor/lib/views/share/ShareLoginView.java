/*
 * A login panel that shows a grid of third-party login items and relays the WeChat authorization
 * result. Construction initializes ShareSDK, inflates the layout and fills the grid from
 * ShareUtils.getShareLoginData. Tapping the WeChat login cell reports WEIXIN_TYPE to the
 * ShareLoginAuthorizeListener and starts ShareUtils.shareWeiXinLogin with this view as the SDK
 * callback. onComplete, onError and onCancel then forward the outcome to that same listener.
 */
package com.prilalor.lib.views.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.prilalor.lib.R;
import com.prilalor.lib.views.VNoScrollGridView;

import java.util.HashMap;
import java.util.List;

/**
 * Android 主动调起微信UI实现分享，微信登陆成功，失败的回调有这里处理
 */
public class ShareLoginView extends RelativeLayout implements
        PlatformActionListener {
    private final String Tag = "======== ShareLoginView ========";

    /**
     * Type code passed to onItemClick when the WeChat login cell is tapped.
     */
    public final int WEIXIN_TYPE = 1;

    private Context context;

    /**
     * gridview
     */
    private VNoScrollGridView gvMain;

    private List<ShareItem> dataLists;

    /**
     * 登陆授权的监听
     */
    private ShareLoginAuthorizeListener shareLoginAuthorizeListener;

    public ShareLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public ShareLoginView(Context context, AttributeSet attrs, int defStyle) {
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
        // The SDK is initialized on every construction, before the grid data is loaded and before
        // any platform call can happen.
        ShareSDK.initSDK(context);

        LayoutInflater.from(context).inflate(R.layout.v_share_login, this, true);

        gvMain = (VNoScrollGridView) findViewById(R.id.gvMain);
        // onItemClickListener is a field initializer, so it already holds its value when the
        // constructor body calls initView.
        gvMain.setOnItemClickListener(onItemClickListener);

        //去除选中
        gvMain.setSelector(new ColorDrawable(0));

        // The default login items are applied right away; setDatas can replace them later.
        dataLists = ShareUtils.getShareLoginData(context);
        setDatas(dataLists);
    }

    /**
     * 设置gridview 数据 适配器
     *
     * @param dataLists
     */
    public void setDatas(List<ShareItem> dataLists) {
        this.dataLists = dataLists;

        ShareAdapter shareAdapter = new ShareAdapter(context, dataLists);
        // The adapter gets page type 1 here, while ShareMenuTwoView leaves it unset.
        shareAdapter.setPageType(1);
        gvMain.setAdapter(shareAdapter);

    }

    /**
     * gridview 点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the same list that setDatas gave the adapter, so cells and items
            // stay aligned.
            ShareItem shareItem = dataLists.get(position);


            // Items are matched by label resource id rather than position, and any other label
            // does nothing.
            if (R.string.sharesdk_pingtai_weixin_login == shareItem.getLbl()) {
                // 微信
                shareLoginAuthorizeListener.onItemClick(WEIXIN_TYPE);
                // The view passes itself as the PlatformActionListener, so the SDK result comes
                // back through the three callbacks below.
                ShareUtils.shareWeiXinLogin(ShareLoginView.this.context, ShareLoginView.this);
            }
        }
    };

    /**
     * 授权成功，回传用户id和用户名
     *
     * @param platform
     * @param i
     * @param hashMap
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // User id and name are read from the platform's stored account data, not from hashMap.
        shareLoginAuthorizeListener.onSuccess(platform.getDb().getUserId(), platform.getDb().getUserName());
    }

    /**
     * 授权失败
     *
     * @param platform
     * @param i
     * @param throwable
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The platform's stored account is cleared before the listener is told of the failure.
        platform.removeAccount();
        shareLoginAuthorizeListener.onError();
    }

    /**
     * 取消授权
     *
     * @param platform
     * @param i
     */
    @Override
    public void onCancel(Platform platform, int i) {
        platform.removeAccount();
        shareLoginAuthorizeListener.onCancel();
    }


    /**
     * Must be set before any cell is tapped or any SDK callback arrives, because every callback
     * calls it without a null check.
     */
    public void setShareLoginAuthorizeListener(ShareLoginAuthorizeListener shareLoginAuthorizeListener) {
        this.shareLoginAuthorizeListener = shareLoginAuthorizeListener;
    }


    public interface ShareLoginAuthorizeListener {
        public void onItemClick(int type);

        public void onSuccess(String userId, String userName);

        public void onCancel();

        public void onError();
    }


}
