/*
 * Shows a paged list of withdrawal records in a pull-to-refresh list. Pages are fetched on
 * background threads and the results are applied on the main thread through mHandler. onCreate
 * binds views, reads the launch "type" that picks the title and endpoint, and starts the first
 * load of 20. A pull from the top reloads that first page, and scrolling to the last row asks for
 * 10 more after the last loaded id. mHasNoMoreData and mLoadFooterData are shared by the scroll
 * listener and the result handlers, so no extra request starts while one is running or after a
 * short page.
 */
package com.prilalor.business.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilalor.business.bean.WithdrawEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.adapter.AptWithdrawRecord;
import com.prilalor.lib.R;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.Constant;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.TitleTwoView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 提现记录页面
 */
public class WithdrawRecordActivity extends BaseActivity {

    @Bind(com.prilalor.newbusiness.R.id.title)
    TitleTwoView title;
    @Bind(R.id.lv_pulltorefresh_main)
    PullToRefreshListView lvMain;
    @Bind(com.prilalor.newbusiness.R.id.llOne)
    LinearLayout llOne;
    @Bind(R.id.vTwo)
    View vTwo;

    /**
     * Set once a page comes back short; the scroll listener then returns before requesting more.
     */
    private boolean mHasNoMoreData = false;
    /**
     * Cleared by loadDataMore and set again by initMoreDataView, so only one load-more request
     * runs at a time.
     */
    private boolean mLoadFooterData = true;
    private AptWithdrawRecord mAptOrder;

    private Resources res;
    /**
     * A value of 1 selects getWithdrawList, and any other value selects getScpWithdrawList; a
     * title is set only for 1 and 2.
     */
    private int type = 0;


    private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Only a pull from the top reloads; other modes do nothing here.
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                long lastUpdateTime = LocalSharedPreferences.getLetspumpListUpdateTime();
                if (lastUpdateTime > 0) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getBeforeDateTime(lastUpdateTime));
                }
                loadData();
            }
        }
    };

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The position is zero-based, so the +1 matches the total when the final row is on
            // screen: with 20 rows, the last visible position 19 gives 20 == 20.
            int lastItemid = lvMain.getRefreshableView().getLastVisiblePosition();
            if ((lastItemid + 1) == totalItemCount) {
                // Load-more needs a SUCCESS data state, so it does not fire while the first page
                // is loading or after an error or an empty result.
                if (mAptOrder.getDataState() == Constant.DataState.SUCCESS && mLoadFooterData) {
                    if (mHasNoMoreData) {
                        return;
                    }
                    if (Utils.haveInternet()) {
                        //加载更多方法
                        loadDataMore();
                    } else {
                        mLoadFooterData = true;
                        ToastUtils.show(R.string.common_toast_network_unconnect);
                    }
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prilalor.newbusiness.R.layout.act_withdraw_record);
        ButterKnife.bind(this);
        initView();
        res = getResources();

        lvMain.setOnRefreshListener(mOnRefreshListener);
        // Pulling stays disabled until the first page result arrives, when initRefDataView
        // switches the mode to PULL_FROM_START.
        lvMain.setMode(PullToRefreshBase.Mode.DISABLED);
        lvMain.setOnScrollListener(mOnScrollListener);
        lvMain.setBackgroundColor(res.getColor(com.prilalor.newbusiness.R.color.c_eff4f7));

        // The adapter starts empty, so loadData sees a count of 0 and shows the loading state.
        mAptOrder = new AptWithdrawRecord(this, new ArrayList<WithdrawEntity>());
        lvMain.setAdapter(mAptOrder);

        loadData();

    }

    /**
     * The type travels as the "type" extra, which initView reads.
     */
    public static void goWithdrawRecordActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, WithdrawRecordActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Must run after ButterKnife.bind, because it writes into the bound title view.
     */
    private void initView() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            type = mIntent.getIntExtra("type", 0);
        }
        if (type == 1){
            title.getTvCenter().setText(getResources().getString(com.prilalor.newbusiness.R.string.income_lbl_withdraw_record));
        } else if (type == 2){
            title.getTvCenter().setText(getResources().getString(com.prilalor.newbusiness.R.string.income_lbl_withdraw_face_record));
        }
    }

    private void loadData() {
        // The loading state is shown only for an empty list, so a pull refresh keeps the current
        // rows visible.
        if (mAptOrder.getDataCount() == 0) {
            mAptOrder.setDataState(Constant.DataState.LOADING);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Id 0 asks for the first page.
                int dateId = 0;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", dateId);
                jsonObject.addProperty("pageSize", 20);
                Call<APIJsonResult<List<WithdrawEntity>>> call;
                if (type == 1){
                    call = APIHelper.getInstance().getWithdrawList(jsonObject);
                } else {
                    call = APIHelper.getInstance().getScpWithdrawList(jsonObject);
                }
                APIUtils<List<WithdrawEntity>> apiUtils = new APIUtils<>();
                // executeBody returns the result directly, so the request runs on this worker
                // thread rather than the UI thread.
                APIJsonResult<List<WithdrawEntity>> apiJsonResult = apiUtils.executeBody(call);
                // Hands the List<WithdrawEntity> type and the "withdrawList" key to the result
                // before getDatas is read on the main thread.
                apiJsonResult.setKey(new TypeToken<List<WithdrawEntity>>() {
                }.getType(), "withdrawList");

                // A what of 0 routes to initRefDataView; posting through mHandler moves the result
                // onto the thread that owns the views.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = apiJsonResult;
                mHandler.sendMessage(msg);

            }
        }).start();

    }

    private void loadDataMore() {
        // Cleared before the request so that repeated onScroll callbacks at the bottom do not
        // start a second one.
        mLoadFooterData = false;
        mAptOrder.setState(AptPullToBaseAdapter.PullState.REFRESHING);
        mAptOrder.notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The id of the last loaded record is sent as the paging cursor for the next 10.
                WithdrawEntity lastWithdraw = mAptOrder.getByPosition(mAptOrder.getDataCount() - 1);
                int dateId = lastWithdraw.getId();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", dateId);
                jsonObject.addProperty("pageSize", 10);
                Call<APIJsonResult<List<WithdrawEntity>>> call;
                if (type == 1){
                    call = APIHelper.getInstance().getWithdrawList(jsonObject);
                } else {
                    call = APIHelper.getInstance().getScpWithdrawList(jsonObject);
                }
                APIUtils<List<WithdrawEntity>> apiUtils = new APIUtils<>();
                APIJsonResult<List<WithdrawEntity>> apiJsonResult = apiUtils.executeBody(call);
                apiJsonResult.setKey(new TypeToken<List<WithdrawEntity>>() {
                }.getType(), "withdrawList");

                Message msg = new Message();
                msg.what = 1;
                msg.obj = apiJsonResult;
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Created with the activity on the main thread, so handleMessage updates the views there; 0
     * means first page and 1 means next page.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    initRefDataView((APIJsonResult<List<WithdrawEntity>>) msg.obj);
                    break;

                case 1:
                    initMoreDataView((APIJsonResult<List<WithdrawEntity>>) msg.obj);
                    break;
            }
        }
    };

    private void initRefDataView(APIJsonResult<List<WithdrawEntity>> withdrawResult) {
        // Pulling is enabled after the first response, whether it succeeded or failed.
        lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        if (withdrawResult.isSuccess()) {

            // setData replaces the rows, unlike addData in initMoreDataView.
            mAptOrder.setData(withdrawResult.getDatas());

            int size = withdrawResult.getDatas().size();
            if (size == 0) {
                mAptOrder.setDataState(Constant.DataState.NULL);
                //没有更多
                mAptOrder.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
                mAptOrder.notifyDataSetChanged();
                mHasNoMoreData = true;
            } else if (size % 20 != 0) {
                mAptOrder.setDataState(Constant.DataState.SUCCESS);
                //没有更多
                mAptOrder.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
                mHasNoMoreData = true;
            } else {
                mAptOrder.setDataState(Constant.DataState.SUCCESS);
                mAptOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
                mHasNoMoreData = false;
            }

            ToastUtils.show(R.string.common_ok_ref_ok);
        } else {
            // On failure, the rows already loaded stay shown; the error state appears only when
            // the list is empty.
            if (mAptOrder.getDataCount() > 0) {
                mAptOrder.setDataState(Constant.DataState.SUCCESS);
            } else {
                mAptOrder.setDataState(Constant.DataState.ERROR);
            }
            ToastUtils.show(R.string.comm_network_toast_tip);
        }
        // Ends the refresh animation on both the success and the failure path.
        lvMain.onRefreshComplete();
    }

    private void initMoreDataView(APIJsonResult<List<WithdrawEntity>> withdrawResult) {
        // SUCCESS is set first, even on failure, so the scroll listener's state check still passes
        // afterwards.
        mAptOrder.setDataState(Constant.DataState.SUCCESS);
        if (withdrawResult.isSuccess()) {
            mAptOrder.addData(withdrawResult.getDatas());
            int size = withdrawResult.getDatas().size();
            // A count of 10 gives 10 % 10 = 0, so another page may follow; 7 rows or 0 rows stops
            // paging and sets the footer to DESIABLE.
            if (size == 0 || size%10!=0) {
                //没有更多
                mHasNoMoreData = true;
                mAptOrder.setState(AptPullToBaseAdapter.PullState.DESIABLE);
            } else {
                mAptOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
            }
        } else {
            // mHasNoMoreData is left unchanged on failure, so scrolling to the bottom again
            // retries the same cursor.
            mAptOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
            ToastUtils.show(R.string.comm_network_toast_tip);
        }
        // Load-more is re-enabled after any result, success or failure.
        mLoadFooterData = true;
        mAptOrder.notifyDataSetChanged();
    }

    @OnClick({com.prilalor.newbusiness.R.id.tv_left})
    public void onClick(View view){
        switch (view.getId()){
            // tv_left closes this screen.
            case com.prilalor.newbusiness.R.id.tv_left:
                finish();
                break;
        }
    }
}
