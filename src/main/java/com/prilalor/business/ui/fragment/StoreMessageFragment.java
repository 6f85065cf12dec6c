/*
 * Shows the store's total, online and face income with today's order counts, and offers entries to
 * the store, goods, order and checkout screens. show() and pull-to-refresh go through loadData to
 * initData, which runs the store finance call on a new thread and posts the result to mHandler.
 * The handler runs on the thread that built the fragment; it keeps the result in apiJsonResult,
 * stops the refresh indicator and fills the six text views. onClick later reads that same result
 * to pass the face amount to two screens. Views exist only between ButterKnife.bind in
 * onCreateView and unbind in onDestroyView.
 */
package com.prilalor.business.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.activity.CollectionRecordActivity;
import com.prilalor.business.ui.activity.InformationListActivity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.business.ui.activity.QRCodeCheckstandActivity;
import com.prilalor.business.ui.activity.ShangChaoManageActivity;
import com.prilalor.business.ui.activity.StoreManagmentActivity;
import com.prilalor.business.zxing.activity.BarCodeActivity;
import com.prilalor.lib.common.FBase;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.newbusiness.R;

import retrofit2.Call;

/**
 * 店铺管理
 */
public class StoreMessageFragment extends FBase {

    /**
     * The message code that tags the finance result posted to mHandler; it is the only case the
     * handler handles.
     */
    private static final int GET_STORE_FINANCE = 0;

    /**
     * The bound fields are not private because the generated binder in this package assigns them
     * directly.
     */
    @Bind(R.id.title)
    public TitleTwoView title;
    @Bind(R.id.tv_income_all)
    TextView tvIncomeAll;
    @Bind(R.id.tv_all_todayorder)
    TextView tvAllTodayorder;
    @Bind(R.id.tv_income_online)
    TextView tvIncomeOnline;
    @Bind(R.id.tv_online_todayorder)
    TextView tvOnlineTodayorder;
    @Bind(R.id.tv_income_face)
    TextView tvIncomeFace;
    @Bind(R.id.tv_face_todayorder)
    TextView tvFaceTodayorder;
    @Bind(R.id.ll_income)
    LinearLayout llIncome;
    @Bind(R.id.ll_store_manage)
    LinearLayout llStoreManage;
    @Bind(R.id.ll_goods_manage)
    LinearLayout llGoodsManage;
    @Bind(R.id.ll_order_manage)
    LinearLayout llOrderManage;
    @Bind(R.id.ll_checkstand)
    LinearLayout llCheckstand;
    @Bind(R.id.ll_saomashangjia)
    LinearLayout llSaomashangjia;
    @Bind(R.id.ll_data_statistical)
    LinearLayout llDataStatistical;
    @Bind(R.id.rl_income_online)
    RelativeLayout rlIncomeOnline;
    @Bind(R.id.rl_income_face)
    RelativeLayout rlIncomeFace;
    @Bind(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pullRefreshScrollview;


    /**
     * Null until the first reply arrives, then replaced by every reply, whether it succeeded or
     * failed.
     */
    private APIJsonResult<String> apiJsonResult;
    private final String Tag = "======== StoreMessageFragment ========";

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A request can end after onDestroyView unbound the views (the screen was left).
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                case GET_STORE_FINANCE:
                    // The unchecked cast matches the object that initData puts into the message.
                    apiJsonResult = (APIJsonResult<String>) msg.obj;
                    // The indicator is stopped on success and on failure alike, so a failed pull
                    // does not leave it spinning.
                    pullRefreshScrollview.onRefreshComplete();
                    if (apiJsonResult.isSuccess()) {
                        // Each amount is formatted by Utils.get2DoubleStr and prefixed with "¥ ";
                        // counts come from getDatasInt and are shown as plain integers.
                        tvIncomeAll.setText("¥ " + Utils.get2DoubleStr(apiJsonResult.getDatasDouble("amount")));
                        tvAllTodayorder.setText(String.valueOf(apiJsonResult.getDatasInt("todayOrderCount")));
                        tvIncomeOnline.setText("¥ " + Utils.get2DoubleStr(apiJsonResult.getDatasDouble("onLineAmount")));
                        tvOnlineTodayorder.setText(String.valueOf(apiJsonResult.getDatasInt("todayOrderOnLineCount")));
                        tvIncomeFace.setText("¥ " + Utils.get2DoubleStr(apiJsonResult.getDatasDouble("scpAmount")));
                        tvFaceTodayorder.setText(String.valueOf(apiJsonResult.getDatasInt("todayOrderScpCount")));
                    } else {
                        // A reply that reports failure gets the same network toast that initData
                        // shows when there is no connection.
                        ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                    }

                    break;
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.f_storemessage, container, false);
        ButterKnife.bind(this, view);
        // The request starts before the refresh listener is set, which is still in order, because
        // its reply can only be handled after this method returns and the handler's queue runs.
        initData();
        pullRefreshScrollview.setOnRefreshListener(mOnRefreshListener);
        // Only pulling down from the top triggers a refresh, which matches the mode check in
        // mOnRefreshListener.
        pullRefreshScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        title.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InformationListActivity.class);
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set again on each start from the saved "company_name", so a changed name
        // shows when the fragment returns.
        title.getTvCenter().setText(LocalSharedPreferences.getPreferenStr(getActivity(), "company_name"));
    }

    @Override
    public void show() {
        // Showing the fragment always fetches fresh figures through the same connectivity check as
        // a pull.
        loadData();
    }

    @Override
    public void hide() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the handler returns early when
        // getView() is null.
        ButterKnife.unbind(this);
    }

    /**
     * Each request's result travels in its own message, and the handler stores it in the result
     * field. When offline, this only shows a toast and does not stop the refresh indicator.
     */
    private void initData() {
        if (Utils.haveInternet()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Call<APIJsonResult<String>> call = APIHelper.getInstance().getStoreFinanceInfo();
                    // 处理结果
                    APIUtils<String> apiUtils = new APIUtils<>();
                    // Only the result crosses to the handler; the views are touched solely in
                    // handleMessage, on the handler's thread.
                    mHandler.obtainMessage(GET_STORE_FINANCE, apiUtils.executeBody(call)).sendToTarget();
                }
            }).start();
        } else {
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        }
    }

    private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                // The last-updated label is set only when a positive time has been stored;
                // otherwise the label is left unchanged.
                long lastUpdateTime = LocalSharedPreferences.getLetspumpListUpdateTime();
                if (lastUpdateTime > 0) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getBeforeDateTime(lastUpdateTime));
                }
                loadData();
            }
        }
    };


    @OnClick({R.id.rl_income_online, R.id.rl_income_face, R.id.ll_store_manage, R.id.ll_goods_manage, R.id.ll_order_manage, R.id.ll_checkstand, R.id.ll_saomashangjia, R.id.ll_data_statistical})
    public void onClick(View view) {
        Intent intent;
        MainActivity mainActivity;
        switch (view.getId()) {
            case R.id.rl_income_online:
                // The cast requires the host to be MainActivity; any other host throws
                // ClassCastException here.
                MainActivity incomeActivity = (MainActivity) getActivity();
                incomeActivity.ivTabInCome.setSelected(true);
                // Marks the income tab as selected, then passes it with index 3 to selectIndex to
                // switch the host's tab.
                incomeActivity.selectIndex(incomeActivity.ivTabInCome, 3);
                break;
            case R.id.rl_income_face:
                intent = new Intent(getActivity(), CollectionRecordActivity.class);
                // The face amount from the last successful reply is passed on; with no reply yet
                // or a failed one, 0.00 is sent instead.
                if (apiJsonResult != null && apiJsonResult.isSuccess()) {
                    intent.putExtra("faceRecord", apiJsonResult.getDatasDouble("scpAmount"));
                } else {
                    intent.putExtra("faceRecord", 0.00);
                }
                getActivity().startActivity(intent);
                break;
            case R.id.ll_store_manage:
                intent = new Intent(getActivity(), StoreManagmentActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_goods_manage:
                intent = new Intent(getActivity(), ShangChaoManageActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_order_manage:
                mainActivity = (MainActivity) getActivity();
                mainActivity.ivTabMain.setSelected(true);
                // The order entry switches the host to its main tab at index 1 rather than opening
                // a new screen.
                mainActivity.selectIndex(mainActivity.ivTabMain, 1);
                break;
            case R.id.ll_checkstand:
                intent = new Intent(getActivity(), QRCodeCheckstandActivity.class);
                if (apiJsonResult != null && apiJsonResult.isSuccess()) {
                    intent.putExtra("faceRecord", apiJsonResult.getDatasDouble("scpAmount"));
                } else {
                    intent.putExtra("faceRecord", 0.00);
                }
                getActivity().startActivity(intent);
                break;
            case R.id.ll_saomashangjia:
                intent = new Intent(getActivity(), BarCodeActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_data_statistical:
                // The data statistics entry opens nothing and only shows a message.
                ToastUtils.show(getString(R.string.store_message_data_string));
                break;
        }

    }

    private void loadData() {
        // Unlike initData, this offline branch also stops the refresh indicator, because a pull
        // may already have started it, and it shows a different network string.
        if (!Utils.haveInternet()) {
            pullRefreshScrollview.onRefreshComplete();
            ToastUtils.show(R.string.comm_network_tip);
            return;
        }
        initData();
    }
}
