/*
 * Shows one month's collection records in a pull-to-refresh list, along with that month's total
 * and a popup month picker. onCreate binds the views and initView sets the adapter and the current
 * month, then initData fetches the first page on a worker thread and posts it to mHandler as what
 * 0. Scrolling to the bottom calls loadData, which asks for the next page after the last loaded
 * record's id and posts it as what 1. On the main thread the handler replaces the list rows for a
 * refresh or appends them for a load-more. The flags mHasNoMoreData and mLoadFooterData decide
 * whether another page may be requested.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilalor.business.bean.CollectionRecordEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.adapter.AptCollectionRecord;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.Constant;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.CascadingMenuPopWindow.CascadingMenuView;
import com.prilalor.lib.views.CascadingMenuPopWindow.CascadingMenuViewDismissListener;
import com.prilalor.lib.views.CascadingMenuPopWindow.CascadingMenuViewOnSelectListener;
import com.prilalor.lib.views.CascadingMenuPopWindow.TimeDataHelper;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.newbusiness.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 收款记录
 */
public class CollectionRecordActivity extends BaseActivity {
    private final String Tag = "======== CollectionRecordActivity ========";
    /**
     * The generated binder in this package writes these fields directly, so they cannot be
     * private.
     */
    @Bind(R.id.title)
    TitleFourView title;
    @Bind(R.id.tvTotalProfit)
    TextView tvTotalProfit;
    @Bind(R.id.llHead)
    LinearLayout llHead;
    @Bind(R.id.tv_cometime)
    TextView tvCometime;
    @Bind(R.id.rl_time_select)
    RelativeLayout rlTimeSelect;
    @Bind(R.id.month_title)
    TextView monthTitle;
    @Bind(R.id.month_data)
    TextView monthData;
    @Bind(R.id.llOne)
    LinearLayout llOne;
    @Bind(R.id.lv_pulltorefresh)
    PullToRefreshListView lvMain;
    @Bind(R.id.vOne)
    View vOne;

    // 查询的月份 yyyy-M
    private String totalProfitDate;

    /**
     * Holds the loaded records, and the id of its last record is the cursor for the next page.
     */
    private AptCollectionRecord mAptOrder;

    /**
     * Built lazily by showPopMenu on its first use and reused after that.
     */
    private PopupWindow popupWindow;// 显示选择的时间
    private CascadingMenuView cascadingMenuView;
    private int displayWidth;
    private int displayHeight;
    /**
     * Makes initData show the loading state even when rows exist, and is cleared once the refresh
     * result is handled.
     */
    private boolean isSelected = false;// 是否手动选择了月份
    /**
     * Set when a page comes back short, and stops onScroll from requesting more.
     */
    private boolean mHasNoMoreData = false;// 是否没有数据了
    /**
     * False while a load-more request is in flight, so the repeated onScroll callbacks at the
     * bottom do not start duplicate requests.
     */
    private boolean mLoadFooterData = true;// 滚动到底部，是否加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_face_collection_record);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
        // initView has to run first, since it creates mAptOrder and sets totalProfitDate, which
        // this call reads.
        initData(totalProfitDate);
    }

    /**
     * 初始化列表listview
     */
    private void initView() {
        lvMain.setOnRefreshListener(mOnRefreshListener);
        lvMain.setOnScrollListener(mOnScrollListener);
        // Only pull-down refresh is enabled, because paging is driven by the scroll listener
        // instead of PULL_FROM_END.
        lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lvMain.setBackgroundColor(getResources().getColor(R.color.c_eff4f7));
        mAptOrder = new AptCollectionRecord(this, new ArrayList<CollectionRecordEntity>());
        lvMain.setAdapter(mAptOrder);

        // Used later as the popup window's width and height.
        displayWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        displayHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        Intent intent = getIntent();
        if (intent != null) {
            // The header total comes from the launching intent, and defaults to 0 when the
            // "faceRecord" extra is absent.
            tvTotalProfit.setText(Utils.get2DoubleStr(intent.getDoubleExtra("faceRecord", 0.00)));
        }

        // The label uses the year and month with unit characters, while the request date joins the
        // same values with a hyphen.
        tvCometime.setText(TimeDataHelper.getNowYear() + "年" + TimeDataHelper.getNowMonth() + "月");
        totalProfitDate = TimeDataHelper.getNowYear() + "-" + TimeDataHelper.getNowMonth();
    }

    /**
     * 初始化数据
     *
     * @param totalProfitDate
     */
    private void initData(final String totalProfitDate) {

        // With rows already shown, a pull refresh keeps them visible instead of switching to the
        // loading state, unless a month was just picked.
        if (mAptOrder.getDataCount() == 0 || isSelected) {
            mAptOrder.setDataState(Constant.DataState.LOADING);
        }

        if (Utils.haveInternet()) {
            // The request runs off the main thread, and all view changes wait until the result
            // reaches mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject object = new JsonObject();
                    object.addProperty("date", totalProfitDate);
                    // An id of 0 asks for the first page, while loadData sends the last loaded
                    // record's id instead.
                    object.addProperty("id", 0);
                    object.addProperty("pageSize", 20);

                    Call<APIJsonResult<List<CollectionRecordEntity>>> call = APIHelper.getInstance().getMonthScpList(object);
                    APIUtils<List<CollectionRecordEntity>> utils = new APIUtils<>();
                    APIJsonResult<List<CollectionRecordEntity>> list = utils.executeBody(call);

                    // Sets the element type and the "orderList" key on the result before the
                    // handler reads getDatas from it.
                    list.setKey(new TypeToken<List<CollectionRecordEntity>>() {
                    }.getType(), "orderList");

                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = list;
                    mHandler.sendMessage(msg);
                }
            }).start();
        } else {
            // Without a network the list rows are kept, but the state shows an error and the month
            // total reads "0.0".
            lvMain.onRefreshComplete();
            mAptOrder.setDataState(Constant.DataState.ERROR);
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
            lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            monthData.setText("0.0");
        }
    }

    /**
     * 加载更多
     *
     * @param totalProfitDate
     */
    private void loadData(final String totalProfitDate) {
        // Cleared before the request starts, so scroll callbacks at the bottom do not call this
        // again until initMoreDataView sets it back.
        mLoadFooterData = false;
        mAptOrder.setState(AptPullToBaseAdapter.PullState.REFRESHING);
        mAptOrder.notifyDataSetChanged();
        if (Utils.haveInternet()) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // getDataCount() - 1 assumes at least one record is loaded, and onScroll only
                    // gets here when the data state is SUCCESS.
                    CollectionRecordEntity lastData = mAptOrder.getByPosition(mAptOrder.getDataCount() - 1);
                    int dateId = lastData.getId();

                    JsonObject object = new JsonObject();
                    object.addProperty("date", totalProfitDate);
                    object.addProperty("id", dateId);
                    object.addProperty("pageSize", 20);

                    Call<APIJsonResult<List<CollectionRecordEntity>>> call = APIHelper.getInstance().getMonthScpList(object);
                    APIUtils<List<CollectionRecordEntity>> utils = new APIUtils<>();
                    APIJsonResult<List<CollectionRecordEntity>> list = utils.executeBody(call);

                    list.setKey(new TypeToken<List<CollectionRecordEntity>>() {
                    }.getType(), "orderList");

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = list;
                    mHandler.sendMessage(msg);
                }
            }).start();

        } else {
            mAptOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        }
    }

    /**
     * Wired through the binder's debouncing listeners for the three ids listed.
     */
    @OnClick({R.id.rl_time_select, R.id.tv_right, R.id.tv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time_select:
                showPopMenu();
                break;
            case R.id.tv_right://跳转到提现
                Intent intent = new Intent(CollectionRecordActivity.this, FaceWithdrawActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_left://返回
                finish();
                break;
        }
    }

    // 初始化收款记录，刷新
    private void initRefDataView(final APIJsonResult<List<CollectionRecordEntity>> faceRecordEntity) {

        lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        if (faceRecordEntity.isSuccess()) {

            // setData replaces the rows, so a refresh or a month change throws away any pages
            // loaded earlier.
            mAptOrder.setData(faceRecordEntity.getDatas());

            int size = faceRecordEntity.getDatas().size();

            // A full page means more may follow: 20 rows gives 20 % 20 = 0, so the footer stays
            // NORMAL, while 13 rows gives 13, which hides the footer and stops paging.
            if (size == 0) {
                mAptOrder.setDataState(Constant.DataState.NULL);
                mAptOrder.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
                mAptOrder.notifyDataSetChanged();
                mHasNoMoreData = true;
            } else if (size % 20 != 0) {
                mAptOrder.setDataState(Constant.DataState.SUCCESS);
                mAptOrder.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
                mHasNoMoreData = true;
            } else {
                mAptOrder.setDataState(Constant.DataState.SUCCESS);
                mAptOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
                mHasNoMoreData = false;
            }

            // The month total is read as "monthAmount" from the same response and shown with two
            // decimals.
            monthData.setText(Utils.get2DoubleStr(faceRecordEntity.getDatasDouble("monthAmount").doubleValue()));
            ToastUtils.show(com.prilalor.lib.R.string.common_ok_ref_ok);

        } else {
            // On failure, rows that are already shown stay visible and the error state is used
            // only when nothing is loaded.
            if (mAptOrder.getDataCount() > 0) {
                mAptOrder.setDataState(Constant.DataState.SUCCESS);
            } else {
                mAptOrder.setDataState(Constant.DataState.ERROR);
            }
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        }

        // Runs on both branches, so the pull header always stops spinning.
        lvMain.onRefreshComplete();

    }

    // 初始化历史记录，加载更多
    private void initMoreDataView(final APIJsonResult<List<CollectionRecordEntity>> faceRecordEntity) {
        mAptOrder.setDataState(Constant.DataState.SUCCESS);
        if (faceRecordEntity.isSuccess()) {

            mAptOrder.addData(faceRecordEntity.getDatas());
            int size = faceRecordEntity.getDatas().size();
            // A page counts as full when its size is a multiple of 10, so 20 rows keeps paging on,
            // while 15 or 0 rows disables the footer and sets mHasNoMoreData.
            if (size == 0 || size % 10 != 0) {
                mHasNoMoreData = true;
                mAptOrder.setState(AptPullToBaseAdapter.PullState.DESIABLE);
            } else {
                mAptOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
            }

        } else {
            mAptOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        }

        // Re-enables scroll-triggered loading once a response, successful or not, has been
        // handled.
        mLoadFooterData = true;
        mAptOrder.notifyDataSetChanged();
    }

    private void showPopMenu() {
        // The menu and window are built only once, and later clicks just toggle the same window.
        if (popupWindow == null) {
            cascadingMenuView = new CascadingMenuView(this, TimeDataHelper.getYear());
            cascadingMenuView.setCascadingMenuViewOnSelectListener(new MCascadingMenuViewOnSelectListener());
            cascadingMenuView.setCascadingMenuViewDismissListener(new CascadingMenuViewDismissListener() {

                @Override
                public void onDismiss() {
                    // Lets the menu close its own window.
                    popupWindow.dismiss();
                }
            });
            popupWindow = new PopupWindow(cascadingMenuView, displayWidth, displayHeight);
            popupWindow.setAnimationStyle(com.prilalor.lib.R.style.PopupWindowAnimation);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }

        // A second click on the row closes the open popup.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(rlTimeSelect, 0, 0);
        }
    }

    class MCascadingMenuViewOnSelectListener implements CascadingMenuViewOnSelectListener {

        @Override
        public void getValue(String nowyear, String nowmonth) {
            popupWindow.dismiss();
            tvCometime.setText(nowyear + nowmonth);
            // Removes the last character of each value before joining them with a hyphen, and an
            // empty value would make substring throw.
            totalProfitDate = nowyear.substring(0, nowyear.length() - 1) + "-" + nowmonth.substring(0, nowmonth.length() - 1);
            // Forces the loading state for the reload below, even when the list already has rows.
            isSelected = true;
            initData(totalProfitDate);
        }

    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs there and can touch
     * views.
     */
    public Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initRefDataView((APIJsonResult<List<CollectionRecordEntity>>) msg.obj);
                    // Cleared only after the refresh result is shown, so the loading state applies
                    // to this one reload.
                    isSelected = false;
                    break;
                case 1:
                    initMoreDataView((APIJsonResult<List<CollectionRecordEntity>>) msg.obj);
                    break;
            }

        }
    };
    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                // Shows the stored last-update time in the pull header when one exists.
                long lastTime = LocalSharedPreferences.getLetspumpListUpdateTime();
                if (lastTime > 0) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getBeforeDateTime(lastTime));
                }
                initData(totalProfitDate);
            }

        }
    };
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 滚动到底部的处理
            int lastItemid = lvMain.getRefreshableView().getLastVisiblePosition();
            // This fires on every scroll frame while the last item is visible, so the three flags
            // below are what stop repeated requests.
            if ((lastItemid + 1) == totalItemCount) {
                if (mAptOrder.getDataState() == Constant.DataState.SUCCESS && mLoadFooterData && !mHasNoMoreData) {
                    if (Utils.haveInternet()) {
                        loadData(totalProfitDate);
                    } else {
                        // Leaves loading enabled, so the next scroll at the bottom tries again.
                        mLoadFooterData = true;
                        ToastUtils.show(com.prilalor.lib.R.string.common_toast_network_unconnect);
                    }
                }
            }
        }
    };

}
