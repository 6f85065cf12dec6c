/*
 * Shows the shop's income figures and opens the related screens. show() and a pull-down refresh
 * both call loadData, which checks the network, fetches finance info on a new thread into the
 * shared jsonResultEntity field, and then posts msg_type_ref to mHandler. The handler ends the
 * refresh, and on success initView writes the figures into the text views bound in onCreateView.
 * onClick reads the same field to pass the total profit on to the earnings record screen.
 */
package com.prilalor.business.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.prilalor.business.bean.ShopFinanceInfoEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.activity.EarningsRecordActivity;
import com.prilalor.business.ui.activity.WebViewActivity;
import com.prilalor.business.ui.activity.WithdrawActivity;
import com.prilalor.business.ui.activity.WithdrawRecordActivity;
import com.prilalor.lib.common.FBase;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.TitleOneView;
import com.prilalor.newbusiness.R;

import retrofit2.Call;

/**
 * 我的收益Page
 */
public class InComeFragment extends FBase {

    @Bind(R.id.title)
    TitleOneView title;
    @Bind(R.id.tvTodayTurnover)
    TextView tvTodayTurnover;
    @Bind(R.id.tvTodayOrder)
    TextView tvTodayOrder;
    @Bind(R.id.tvWeekIncome)
    TextView tvWeekIncome;
    @Bind(R.id.tvMonthIncome)
    TextView tvMonthIncome;
    @Bind(R.id.tvCountIncome)
    TextView tvCountIncome;
    @Bind(R.id.llEarningsRecord)
    LinearLayout llEarningsRecord;
    @Bind(R.id.llWithdrawRecord)
    LinearLayout llWithdrawRecord;

    @Bind(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pullRefreshScrollview;
    /**
     * Last fetch result, written by the worker thread and read by the handler and onClick; it
     * stays null until the first fetch returns.
     */
    private APIJsonResult<ShopFinanceInfoEntity> jsonResultEntity;

    /**
     * The only message code mHandler acts on.
     */
    private final int msg_type_ref = 0;
    private Resources res;

    /**
     * Kept public and empty so the framework can recreate the fragment.
     */
    public InComeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_income, container, false);
        ButterKnife.bind(this, v);
        // Resources are cached here for the string lookups in onClick.
        res = getResources();
        pullRefreshScrollview.setOnRefreshListener(mOnRefreshListener);
        return v;
    }

    @Override
    public void show() {
        loadData();
    }

    private void loadData() {
        // Without a connection the spinner stops at once and a toast is shown, and no thread is
        // started.
        if (!Utils.haveInternet()) {
            pullRefreshScrollview.onRefreshComplete();
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
            return;
        }
        // Each call starts its own thread; if two overlap, whichever finishes last leaves its
        // result in jsonResultEntity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Call<APIJsonResult<ShopFinanceInfoEntity>> call = APIHelper
                        .getInstance().getShopFinanceInfo();
                APIUtils<ShopFinanceInfoEntity> apiUtils = new APIUtils<ShopFinanceInfoEntity>();
                jsonResultEntity = apiUtils.executeBody(call);
                jsonResultEntity.setKey(new TypeToken<ShopFinanceInfoEntity>() {
                }.getType(), "");
                // The network call runs off the main thread, so the views are only touched after
                // this message reaches mHandler.
                mHandler.sendEmptyMessage(msg_type_ref);
            }
        }).start();
    }

    /**
     * Built without a Looper, so it uses the looper of the thread that creates the fragment, and
     * handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msg_type_ref:
                    // An answer that lands after the view is gone (its fields unbound) is dropped.
                    if (pullRefreshScrollview == null) {
                        break;
                    }
                    pullRefreshScrollview.onRefreshComplete();
                    if (jsonResultEntity.isSuccess()) {
                        initView();
                    } else {
                        ToastUtils.show(R.string.comm_network_tip);
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Only a pull from the start reloads; the last-updated label is set only when the
            // stored update time is greater than zero.
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                long updateTime = LocalSharedPreferences.getLetspumpListUpdateTime();
                if (updateTime > 0) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                            Utils.getBeforeDateTime(updateTime));
                }
                loadData();
            }
        }
    };

    /**
     * 初始化数据
     */
    private void initView() {
        ShopFinanceInfoEntity mAccountInfoEntity = jsonResultEntity.getDatas();
        // 今日营业额
        double todayBusinessAmount = mAccountInfoEntity.getTodayBusinessAmount();
        // A zero turnover shows the no-data label instead of a number: 0.0 gives the label, while
        // 12.5 goes through get2DoubleStr.
        if (todayBusinessAmount != 0) {
            tvTodayTurnover.setText(""
                    + Utils.get2DoubleStr(todayBusinessAmount));
        } else {
            tvTodayTurnover.setText(R.string.income_lbl_no_data);
        }
        int todayOrderCount = mAccountInfoEntity.getTodayOrderCount();
        // 今日订单数
        if (todayOrderCount != 0) {
            // Same rule for orders: 0 shows the no-data label, and 7 shows "7".
            tvTodayOrder.setText("" + todayOrderCount);
        } else {
            tvTodayOrder.setText(R.string.income_lbl_no_data);
        }
        // 本周收益
        tvWeekIncome
                .setText(""
                        + Utils.get2DoubleStr(mAccountInfoEntity
                        .getCurrentWeekAmount()));
        // 本月收益
        tvMonthIncome.setText(""
                + Utils.get2DoubleStr(mAccountInfoEntity
                .getCurrentMonthAmount()));
        // Unlike turnover and orders, the week, month and total figures are formatted even when
        // zero.
        tvCountIncome.setText(""
                + Utils.get2DoubleStr(mAccountInfoEntity.getTotalAmount()));

    }

    /**
     * Nothing is stopped when the fragment is hidden; a fetch already running still completes and
     * updates the views.
     */
    @Override
    public void hide() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is what lets mHandler recognise a result that
        // arrives after the view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_right, R.id.llEarningsRecord, R.id.llWithdrawRecord, R.id.llLatestPolicy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                Intent inWithdraw = new Intent(getActivity(),
                        WithdrawActivity.class);
                getActivity().startActivity(inWithdraw);
                break;
            case R.id.llEarningsRecord:
                Intent inEar = new Intent(getActivity(),
                        EarningsRecordActivity.class);
                // The earnings screen gets TotalProfit only when the last fetch succeeded with
                // data; before the first fetch or after a failure it opens without that extra.
                if (jsonResultEntity != null&&jsonResultEntity.isSuccess()&&jsonResultEntity.getDatas()!=null) {
                    inEar.putExtra("TotalProfit", jsonResultEntity.getDatas().getTotalProfit());
                }
                getActivity().startActivity(inEar);
                break;
            case R.id.llWithdrawRecord:
                WithdrawRecordActivity.goWithdrawRecordActivity(getActivity(),1);
                break;
            case R.id.llLatestPolicy:
                Intent inWeb = new Intent(getActivity(),
                        WebViewActivity.class);
                // Both the page title and its address come from string resources.
                inWeb.putExtra("title",
                        res.getString(R.string.income_lbl_latest_policy));
                inWeb.putExtra("url",
                        res.getString(R.string.income_lbl_latest_policy_net));
                getActivity().startActivity(inWeb);
                break;

            default:
                break;
        }
    }
}
