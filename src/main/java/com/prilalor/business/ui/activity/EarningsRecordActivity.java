/*
 * Shows one month of a shop's profit: a total passed in by the starting Intent, that month's
 * profit, and a list of profit records. onCreate binds the views, installs an empty adapter and
 * loads the current year-month. loadData runs the request on a background thread and posts the
 * result as message 0 to mHandler, which calls initRefDataView on the main thread to fill the
 * list, set the adapter's data and pull states, and show the month profit. A pull-down refresh and
 * a month picked in the cascading popup both reload through loadData, using the shared
 * totalProfitDate. isSelected marks a fresh month pick so the list shows its loading state, and it
 * is cleared once the result arrives.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.prilalor.business.bean.ShopProfitEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.adapter.AptEarningsRecord;
import com.prilalor.lib.R;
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
import com.prilalor.lib.views.TitleTwoView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Description : 收益查询
 */
public class EarningsRecordActivity extends BaseActivity {

    /**
     * The plain R import is the library's R, so ids from the app's own layout are written with the
     * full package.
     */
    @Bind(com.prilalor.newbusiness.R.id.title)
    TitleTwoView title; // 标题

    @Bind(R.id.lv_pulltorefresh_main)
    PullToRefreshListView lvMain;
    @Bind(com.prilalor.newbusiness.R.id.tvTotalProfit)
    TextView tvTotalProfit; // 总收益
    @Bind(com.prilalor.newbusiness.R.id.rl_time_select)
    RelativeLayout rlTimeSelect; // 弹出下拉的ll

    @Bind(com.prilalor.newbusiness.R.id.tv_cometime)
    TextView tvTime; // 时间
    @Bind(com.prilalor.newbusiness.R.id.month_data)
    TextView tvMonthProfit; // 月收益

    private double totalProfit; // 历史总收益

    private AptEarningsRecord mAptOrder;

    private Resources res;
    private PopupWindow popupWindow; // 下拉显示的pop
    private CascadingMenuView cascadingMenuView;

    private int displayWidth; // 屏幕的宽
    private int displayHeight; // 屏幕的高

    private boolean isSelected = false; // 时间点击与否

    /**
     * Holds the "year-month" value sent as the request's date; onCreate and the month picker write
     * it, and the pull-down refresh reuses it.
     */
    private String totalProfitDate;

    // 数据加载 handler
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // msg.obj is always the result placed by loadData, so the cast holds.
                    // Resetting isSelected means later refreshes only show the loading state when
                    // the list is empty.
                    initRefDataView((APIJsonResult<List<ShopProfitEntity>>) msg.obj);
                    isSelected = false;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prilalor.newbusiness.R.layout.act_earnings_record);
        ButterKnife.bind(this);

        // 获取传递过来的历史总收益
        Intent intent = getIntent();
        // Falls back to 0.0 when the Intent carries no TotalProfit extra.
        totalProfit = intent.getDoubleExtra("TotalProfit", 0.0);
        tvTotalProfit.setText("" + Utils.get2DoubleStr(totalProfit));

        res = getResources();

        lvMain.setOnRefreshListener(mOnRefreshListener);
        // Only pull-down is enabled, so the list never offers a pull-up to load more.
        lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        lvMain.setBackgroundColor(res.getColor(com.prilalor.newbusiness.R.color.c_eff4f7)); // 背景颜色

        // listView setAdapter
        mAptOrder = new AptEarningsRecord(this, new ArrayList<ShopProfitEntity>());
        lvMain.setAdapter(mAptOrder);

        // 获取屏幕的宽高
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();

        // 默认当前时间
        tvTime.setText(TimeDataHelper.getNowYear() + "年" + TimeDataHelper.getNowMonth() + "月");
        // 默认当前年月
        totalProfitDate = TimeDataHelper.getNowYear() + "-" + TimeDataHelper.getNowMonth();

        // 初始化数据的时候 默认当前年月
        loadData(totalProfitDate);

    }

    private void loadData(final String date) {
        // The loading state is shown only on a first load or after a month pick, so a plain
        // refresh keeps the rows already on screen.
        if (mAptOrder.getDataCount() == 0 || isSelected) {
            mAptOrder.setDataState(Constant.DataState.LOADING);
        }

        if (Utils.haveInternet()) {
            // The blocking call runs off the main thread, and the result goes back through
            // mHandler because views may only be changed on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 时间
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("date", date);

                    Call<APIJsonResult<List<ShopProfitEntity>>> call = APIHelper.getInstance().getShopProfitList(jsonObject);

                    APIUtils<List<ShopProfitEntity>> apiUtils = new APIUtils<List<ShopProfitEntity>>();
                    APIJsonResult<List<ShopProfitEntity>> result = apiUtils.executeBody(call);

                    Type type = new TypeToken<List<ShopProfitEntity>>() {
                    }.getType();
                    // The list type is paired with the "profitList" key before the result is
                    // handed on, because initRefDataView reads the list through getDatas.
                    result.setKey(type, "profitList");

                    Message message = new Message();
                    message.what = 0;
                    message.obj = result;
                    mHandler.sendMessage(message);
                }
            }).start();

        } else {
            // With no connection, no request is made: the spinner stops, the list shows the error
            // state and the month profit reads 0.0.
            lvMain.onRefreshComplete();
            mAptOrder.setDataState(Constant.DataState.ERROR);
            ToastUtils.show(R.string.comm_network_toast_tip);
            lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            tvMonthProfit.setText("0.0");
        }
    }

    private void initRefDataView(APIJsonResult<List<ShopProfitEntity>> profitResult) {
        // 设置lv为最初状态
        lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (profitResult.isSuccess()) {
            mAptOrder.setData(profitResult.getDatas());
            int count = profitResult.getDatas().size();

            if (count == 0) {
                mAptOrder.setDataState(Constant.DataState.NULL);
                mAptOrder.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
                mAptOrder.notifyDataSetChanged();
            } else if (count % 20 != 0) { // 小于20一页，故无更多
                mAptOrder.setDataState(Constant.DataState.SUCCESS);
                mAptOrder.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
            } else {
                mAptOrder.setDataState(Constant.DataState.SUCCESS);
                mAptOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
            }

            // 月收益
            tvMonthProfit.setText(Utils.get2DoubleStr(profitResult.getDatasDouble("monthProfit").doubleValue()));

            // lv 设置不可拉动
            lvMain.setMode(PullToRefreshBase.Mode.DISABLED);

            ToastUtils.show(R.string.common_ok_ref_ok);
        } else {
            lvMain.onRefreshComplete();
            mAptOrder.setDataState(Constant.DataState.ERROR);
            ToastUtils.show(R.string.comm_network_toast_tip);
            lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            tvMonthProfit.setText("0.0");

        }
        // This runs on both paths, so the refresh spinner always stops.
        lvMain.onRefreshComplete();
    }

    private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // The "last updated" label is set only when the stored time is positive; the reload
            // always uses the current totalProfitDate.
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                long lastUpdateTime = LocalSharedPreferences.getLetspumpListUpdateTime();
                if (lastUpdateTime > 0) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getBeforeDateTime(lastUpdateTime));
                }
                loadData(totalProfitDate);
            }

        }
    };

    /**
     * rl_time_select toggles the month popup, tv_right opens the help page in WebViewActivity with
     * a title and URL from string resources, and tv_left closes the screen.
     */
    @OnClick({com.prilalor.newbusiness.R.id.rl_time_select, com.prilalor.newbusiness.R.id.tv_right, com.prilalor.newbusiness.R.id.tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.prilalor.newbusiness.R.id.rl_time_select: // 选择时间
                showPopMenu();
                break;
            case com.prilalor.newbusiness.R.id.tv_right:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", res.getString(com.prilalor.newbusiness.R.string.earningsrecord_help));
                intent.putExtra("url", res.getString(com.prilalor.newbusiness.R.string.earningsrecord_url));
                startActivity(intent);
                break;
            case com.prilalor.newbusiness.R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * 显示弹出菜单
     */
    private void showPopMenu() {
        // The menu and popup are built once on first use and reused. The menu's dismiss callback
        // closes the popup.
        if (popupWindow == null) {
            cascadingMenuView = new CascadingMenuView(this, TimeDataHelper.getYear());
            cascadingMenuView.setCascadingMenuViewOnSelectListener(new MCascadingMenuViewOnSelectListener());
            cascadingMenuView
                    .setCascadingMenuViewDismissListener(new CascadingMenuViewDismissListener() {
                        @Override
                        public void onDismiss() {
                            popupWindow.dismiss();
                        }
                    });
            popupWindow = new PopupWindow(cascadingMenuView, displayWidth, displayHeight);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            // The popup is not focusable but can be touched outside, so a tap outside it can close
            // it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }

        // 判断是否显示
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(rlTimeSelect, 0, 0);
        }
    }

    /**
     * 选中后监听
     *
     */
    class MCascadingMenuViewOnSelectListener implements CascadingMenuViewOnSelectListener {
        @Override
        public void getValue(String year, String month) {
            popupWindow.dismiss();
            // The label keeps the picker's raw text, for example "2016年" plus "9月" gives
            // "2016年9月".
            tvTime.setText(year + month);

            // 截取 2016年 和 9月 ，进行拼接
            totalProfitDate = year.substring(0, year.length() - 1) + "-" + month.substring(0, month.length()-1);

            // This forces loadData to show the loading state even though the list already has rows
            // from the previous month.
            isSelected = true;

            loadData(totalProfitDate);
        }
    }
}
