/*
 * Runs the barcode screen: a scan page and a manual-entry page in a ViewPager, switched by a
 * segment control. Scan results arrive as broadcasts with the ACTION_SCAN_RESULT action. The
 * receiver shows a loading dialog and, when the device is online, queries the goods on a
 * background thread. The result is posted to mHandler on the main thread, which routes a known
 * item to the add or details screen, offers custom listing for an unknown code, and otherwise
 * shows a toast. The receiver is registered in init and unregistered in onDestroy. Several paths
 * resume scanning by sending restart_preview to the CaptureFragment's handler.
 */
package com.prilalor.business.zxing.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.activity.ShangChaoAddCommodityActivity;
import com.prilalor.business.ui.activity.ShangChaoDetailsActivity;
import com.prilalor.business.ui.activity.WebViewActivity;
import com.prilalor.business.zxing.fragment.CaptureFragment;
import com.prilalor.business.zxing.fragment.WriteCodeFragment;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.NoScrollViewPager;
import com.prilalor.lib.views.SegmentControl.SegmentControl;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

/**
 * 条码管理首页
 */
public class BarCodeActivity extends FragmentActivity {


    @Bind(R.id.iv_back)
    ImageView iv_Back;
    @Bind(R.id.iv_state)
    ImageView iv_State;
    @Bind(R.id.segment_control)
    SegmentControl segmentControl;
    @Bind(R.id.vp_barcode)
    NoScrollViewPager mViewPager;
    /**
     * Shown when a non-empty scan result arrives. It is dismissed by mHandler, or straight away
     * when there is no internet.
     */
    VCustomLoadingDialog dialog;
    private VCustomDialog mVDialog;
    /**
     * The last non-empty scanned code. The not-found dialog sends it as the "BarCode" extra.
     */
    private String mCode;

    private final String Tag = "======== BarCodeActivity ========";
    /**
     * The what-code for the lookup-result message. It must match the case in mHandler.
     */
    private final int GOODS_BARCODE = 1;

    /**
     * Holds the two pages. getCount reads its length, and getItem fills each slot when it creates
     * that page (instantiateItem when the fragment manager restored it), so a slot stays null until then.
     */
    private Fragment[] mFBases = new Fragment[2];
    /**
     * Held so that onDestroy unregisters the same instance init registered.
     */
    private MyBrodcast brodcast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_barcode);
        ButterKnife.bind(this);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        init();
        initData();
    }

    private void init() {
        mViewPager.setNoScroll(true);
        dialog = new VCustomLoadingDialog(this);
        brodcast = new MyBrodcast();
        // onReceive checks this same action again before reading the "result" extra.
        IntentFilter intentFilter = new IntentFilter("com.zxing.fragment.ACTION_SCAN_RESULT");
        registerReceiver(brodcast, intentFilter);

    }

    private void initData() {
        FragmentPagerAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The false argument switches pages without the smooth-scroll animation.
                mViewPager.setCurrentItem(index, false);
                // Going back to the scan page restarts the camera preview and hides the
                // manual-entry keyboard. The casts assume both pages are already in mFBases.
                if (index == 0) {
                    CaptureFragment captureFragment = (CaptureFragment) mFBases[0];
                    captureFragment.getHandler().sendEmptyMessage(R.id.restart_preview);
                    WriteCodeFragment writeCodeFragment = (WriteCodeFragment) mFBases[1];
                    writeCodeFragment.hideKeyboard();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in init, so no scan broadcast reaches this activity after it
        // is destroyed.
        unregisterReceiver(brodcast);
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.iv_state})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_state:
                // The help icon opens WebViewActivity with a title and a URL taken from string
                // resources.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.bar_code_help));
                intent.putExtra("url", getResources().getString(R.string.bar_code_url));
                startActivity(intent);

                break;
        }
    }

    /**
     * Creates the two pages and records each one in mFBases, which the segment listener, the
     * not-found dialog and the timer all cast from by index.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = new CaptureFragment();
                mFBases[0] = fragment;
            } else if (position == 1) {
                fragment = new WriteCodeFragment();
                mFBases[1] = fragment;
            } else {
                fragment = new Fragment();
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page the fragment manager restored (the screen was recreated) comes without getItem.
            mFBases[position] = (Fragment) super.instantiateItem(container, position);
            return mFBases[position];
        }

        @Override
        public int getCount() {
            return mFBases.length;
        }

    }

    /**
     * 根据条码查询商品信息
     */
    private void getGoodsInfoByBarCode(final String code) {
        System.out.println("code------------"+code);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                // The request body is the JSON object {"goodsBarCode": code}.
                jsonObject.addProperty("goodsBarCode", code);

                Call<APIJsonResult<StoreEntity>> call = APIHelper.getInstance().getGoodsByBarCode(jsonObject);
                APIUtils<StoreEntity> mApiUtils = new APIUtils<>();
                APIJsonResult<StoreEntity> stbrcode = mApiUtils.executeBody(call);

                // Gives the result StoreEntity's type and the key "goods" before mHandler calls
                // getDatas on it.
                stbrcode.setKey(new TypeToken<StoreEntity>() {
                }.getType(), "goods");
                Message msg = new Message();
                // GOODS_BARCODE matches the only case that mHandler handles.
                msg.what = GOODS_BARCODE;
                msg.obj = stbrcode;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs on the main thread. It handles only GOODS_BARCODE and dismisses the loading dialog
     * before branching.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GOODS_BARCODE:
                    dialog.dismiss();
                    APIJsonResult<StoreEntity> gooodsInfo = (APIJsonResult<StoreEntity>) msg.obj;

                    // The order of checks is: request success, then isExist == 1, then the goods
                    // state. Each failing check has its own outcome.
                    if (gooodsInfo.isSuccess()) {
                        if (gooodsInfo.getDatasInt("isExist") == 1) {

                            StoreEntity storeEntity = gooodsInfo.getDatas();
                            System.out.println("-------storeEntity.getGoodsState------  :   "+storeEntity.getGoodsState());
                            // State 3 opens the add screen with hasBarCode "0" and the entity. Any
                            // other state opens the details screen with the entity.
                            if (storeEntity.getGoodsState()==3){
                                Intent intent = new Intent(BarCodeActivity.this, ShangChaoAddCommodityActivity.class);
                                intent.putExtra("operationPage","Scan");
                                intent.putExtra("hasBarCode","0");
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("StoreEntity", storeEntity);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(BarCodeActivity.this, ShangChaoDetailsActivity.class);
                                intent.putExtra("operationPage", "Scan");
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("StoreEntity", storeEntity);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {
                            // The item is unknown. OK opens the add screen with hasBarCode "1" and
                            // the scanned mCode. Cancel restarts the preview so scanning can go
                            // on.
                            mVDialog = new VCustomDialog(BarCodeActivity.this, new VCustomDialog.DialogClick() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(BarCodeActivity.this, ShangChaoAddCommodityActivity.class);
                                    intent.putExtra("operationPage", "Scan");
                                    intent.putExtra("hasBarCode", "1");
                                    intent.putExtra("BarCode", mCode);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancelClick(View view) {
                                    CaptureFragment captureFragment = (CaptureFragment) mFBases[0];
                                    captureFragment.getHandler().sendEmptyMessage(R.id.restart_preview);
                                }
                            });

                            mVDialog.setCancelTitle("取消");
                            mVDialog.setOkTitle("自定义上架");
                            mVDialog.setCusContent(getString(R.string.bar_code_notfind));
                            mVDialog.show();
                        }
                    } else {
                        // Server code "000002" shows the barcode-error toast. Any other failure
                        // shows the no-network toast.
                        if ("000002".equals(gooodsInfo.getCode())){
                            ToastUtils.show(getResources().getString(R.string.bar_code_error));
                    }else {
                            ToastUtils.show(R.string.mc_no_net_toast);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Receives scan results. It shows the loading dialog, then either starts the lookup or, when
     * offline, schedules the scan to resume.
     */
    public class MyBrodcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zxing.fragment.ACTION_SCAN_RESULT")) {
                String code = intent.getExtras().getString("result");

                // An empty result only shows a toast: no request is made and mCode is left
                // unchanged.
                if (!code.equals("")) {
                    dialog.show();
                    // Offline: after 5000 ms a Timer thread sends restart_preview through the
                    // fragment's Handler. Sending to a Handler from another thread is allowed, and
                    // isFinishing skips the restart once the activity is closing.
                    if (!Utils.haveInternet()) {
                        ToastUtils.show(getResources().getString(R.string.bar_code_no_internet));
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    CaptureFragment captureFragment = (CaptureFragment) mFBases[0];
                                    captureFragment.getHandler().sendEmptyMessage(R.id.restart_preview);
                                }
                            }
                        }, 5000);
                        dialog.dismiss();
                    } else {
                        getGoodsInfoByBarCode(code);
                    }
                    // Stored after the lookup thread starts. mHandler later reads it for the
                    // not-found dialog.
                    mCode = code;
                } else {
                    ToastUtils.show(getResources().getString(R.string.bar_code_null));
                }
            }
        }
    }

}
