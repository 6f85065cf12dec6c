/*
 * Shows one state's store orders in a pull-to-refresh list, filtered by the `state` string. Pages
 * are fetched on background threads and handed to the main thread through `mHandler`: message 0
 * carries the first page, 1 the next page, and 3 the result of a state change. A pull from the top
 * or `show()` loads the first page, and reaching the bottom of the list loads the next one. Row
 * buttons either confirm and advance the order to the next state, dial the contact, or open the
 * detail screen. Rows whose state changed, or that come back from the detail screen, are removed.
 * `selectIndex` links a tapped row to the dialog callbacks and the worker thread, while
 * `mLoadFooterData` and `mHasNoMoreData` gate paging.
 */
package com.prilalor.business.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilalor.business.bean.StoreOrderEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.activity.StoreOrderInfoActivity;
import com.prilalor.business.ui.adapter.AptOrderSuper;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.common.Constant;
import com.prilalor.lib.common.FBase;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class StoreOrderFragment extends FBase {
    private PullToRefreshListView lvMain;
    private AptOrderSuper aptNoCompleteOrder;
    private Resources res;
    private VCustomLoadingDialog mVCustomLoadingDialog;
    private VCustomDialog mVDialog;
    /**
     * Request code sent with the detail screen's launch; `onActivityResult` ignores any reply that
     * does not carry this value.
     */
    private final int req_code_orderinfo = 1;
    /**
     * Written by the worker thread in `updataState` and read on the main thread when message 3
     * arrives, so it only ever holds the latest update's result.
     */
    private APIJsonResult<String> orderStateJsonResultEntity;
    /**
     * Message code for a state-update result; the first page and later pages use the literal codes
     * 0 and 1.
     */
    private final int msg_type_update_state = 3;
    /**
     * `mHasNoMoreData` becomes true once a page comes back short. `mLoadFooterData` is false while
     * a next-page request is running, which stops the scroll listener from starting a second one.
     */
    private boolean mHasNoMoreData = false, mLoadFooterData = true;
    /**
     * Adapter position of the row whose button was tapped last. The dialog callbacks and the
     * update thread read it later, so it must still point at the same row until message 3 is
     * handled.
     */
    private int selectIndex = 0;
    /**
     * Order-state filter as a decimal string. Every request parses it with `Integer.parseInt`, so
     * a non-numeric value throws inside the worker thread.
     */
    private String state="1";
    /**
     * Tells the row buttons apart by view id; each button's tag holds its row position as text,
     * which is parsed back into an index.
     */
    private View.OnClickListener mAptOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvPay) {
                selectIndex = Integer.parseInt(v.getTag().toString());
                StoreOrderEntity superOrderEntity = aptNoCompleteOrder.getByPosition(selectIndex);
                // State 2 gets the "start" wording and every other state gets the "goed" wording.
                // Both dialogs share `click`, which sends the row's current state plus one.
                if (superOrderEntity.getOrderState() == 2) {
                    VCustomDialog mVDialog = new VCustomDialog(StoreOrderFragment.this.getActivity(), click);
                    mVDialog.setCusContent(getString(com.prilalor.lib.R.string.dlg_tip_start_tip));
                    mVDialog.setOkTitle(getString(com.prilalor.lib.R.string.order_start_go_lbl));
                    mVDialog.show();
                } else {
                    VCustomDialog mVDialog = new VCustomDialog(StoreOrderFragment.this.getActivity(), click);
                    mVDialog.setCusContent(getString(com.prilalor.lib.R.string.dlg_tip_goed_tip));
                    mVDialog.setOkTitle(getString(com.prilalor.lib.R.string.order_goed_lbl));
                    mVDialog.show();
                }
            } else if (v.getId() == R.id.tvPeopleInfo) { // 拨打电话
                selectIndex = Integer.parseInt(v.getTag().toString());
                StoreOrderEntity superOrderEntity = aptNoCompleteOrder.getByPosition(selectIndex);
                // Kept in the field, not a local, because `dialogClick` dismisses it through this
                // reference.
                mVDialog = new VCustomDialog(StoreOrderFragment.this.getActivity(), dialogClick);
                mVDialog.setCusContent(res.getString(com.prilalor.lib.R.string.phone_tip_info, superOrderEntity.getContacts()));
                mVDialog.setOkTitle(res.getString(com.prilalor.lib.R.string.comm_dial_lbl));
                mVDialog.show();
            } else {
                int position = Integer.parseInt(v.getTag().toString());
                StoreOrderEntity superOrderEntity = aptNoCompleteOrder.getByPosition(position);
                Intent intent = new Intent(getActivity(), StoreOrderInfoActivity.class);
                intent.putExtra("orderId", superOrderEntity.getStoreOrderId());
                // Launched through the host activity with request code 1, so that
                // `onActivityResult` can recognise the reply.
                getActivity().startActivityForResult(intent, req_code_orderinfo);
            }
        }
    };

    private VCustomDialog.DialogClick dialogClick = new VCustomDialog.DialogClick() {

        @Override
        public void onClick(View v) {
            mVDialog.dismiss();
            StoreOrderEntity superOrderEntity = aptNoCompleteOrder.getByPosition(selectIndex);
            // `ACTION_CALL` dials straight away without showing the dialer, so the app needs the
            // `CALL_PHONE` permission. The number comes from the row at `selectIndex`.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + superOrderEntity.getContactPhone()));
            getActivity().startActivity(intent);
        }

        @Override
        public void onCancelClick(View v) {

        }
    };

    VCustomDialog.DialogClick click = new VCustomDialog.DialogClick() {

        @Override
        public void onClick(View v) {
            // The loading dialog is created before the worker starts and is dismissed only when
            // message 3 arrives, whether the update succeeded or failed.
            mVCustomLoadingDialog = new VCustomLoadingDialog(getActivity());
            mVCustomLoadingDialog.show();
            updataState();
        }

        @Override
        public void onCancelClick(View v) {

        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_store_order, container, false);
        res = getResources();
        lvMain = (PullToRefreshListView) view.findViewById(com.prilalor.lib.R.id.lv_pulltorefresh_main);
        lvMain.setOnRefreshListener(mOnRefreshListener);
        // Pulling stays disabled until the first page's response arrives; `initRefDataView` then
        // switches the mode to `PULL_FROM_START`.
        lvMain.setMode(PullToRefreshBase.Mode.DISABLED);
        lvMain.setOnScrollListener(mOnScrollListener);
        lvMain.setBackgroundColor(res.getColor(R.color.c_eff4f7));

        aptNoCompleteOrder = new AptOrderSuper(getActivity(), new ArrayList<StoreOrderEntity>(), mAptOnClickListener);
        lvMain.setAdapter(aptNoCompleteOrder);
        // Only the fragment whose state is "1" loads when its view is created. Any other state
        // waits for show(), so setState must be called before the view is built; a page restored
        // after the screen was recreated takes its state back from what onSaveInstanceState kept.
        if (savedInstanceState != null) {
            state = savedInstanceState.getString("state");
        }
        if ("1".equals(state)){
            show();
        }
        return view;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state", state);
    }

    @Override
    public void show() {
        if (aptNoCompleteOrder.getDataState() != Constant.DataState.LOADING) {
            if (aptNoCompleteOrder.getDataCount() == 0) {
                loadData();
            } else {
                lvMain.setRefreshing();
            }
        }
    }

    @Override
    public void hide() {

    }

    /**
     * Bound to the looper of the thread that builds the fragment. Worker threads post their
     * results here so that the adapter and views are touched only on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 0:// 初始化数据
                    initRefDataView((APIJsonResult<List<StoreOrderEntity>>) msg.obj);
                    break;
                case 1:
                    initMoreDataView((APIJsonResult<List<StoreOrderEntity>>) msg.obj);
                    break;
                case msg_type_update_state:
                    mVCustomLoadingDialog.dismiss();
                    if (orderStateJsonResultEntity.isSuccess()) {
                        int i = aptNoCompleteOrder.getByPosition(selectIndex).getOrderState()+1;
                        // The row now has a different state, so it leaves this state-filtered
                        // list. An emptied list switches to the NULL data state so the adapter can
                        // show its empty view.
                        aptNoCompleteOrder.delete(selectIndex);
                        if (aptNoCompleteOrder.getDataCount() == 0) {
                            aptNoCompleteOrder.setDataState(Constant.DataState.NULL);
                        }
                        aptNoCompleteOrder.notifyDataSetChanged();
                        ToastUtils.show(com.prilalor.lib.R.string.order_update_state_success_tip);
                    } else {
                        // Server codes 000002, 000003 and 000004 each map to their own toast; any
                        // other failure shows the generic failure toast.
                        if ("000002".equals(orderStateJsonResultEntity.getCode())) {
                            ToastUtils.show(com.prilalor.lib.R.string.order_update_state_ongoing_tip);
                        } else if ("000003".equals(orderStateJsonResultEntity.getCode())) {
                            ToastUtils.show(com.prilalor.lib.R.string.order_update_state_complete_tip);
                        } else if ("000004".equals(orderStateJsonResultEntity.getCode())) {
                            ToastUtils.show(com.prilalor.lib.R.string.order_update_state_cancel_tip);
                        } else {
                            ToastUtils.show(com.prilalor.lib.R.string.order_update_state_fail_tip);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };

    // 下拉刷新的回调方法
    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                // The stored time is shown as the "last updated" label only when it is positive;
                // this class never writes it.
                long lastUpdateTime = LocalSharedPreferences.getLetspumpListUpdateTime();
                if (lastUpdateTime > 0) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getBeforeDateTime(lastUpdateTime));
                }

                loadData();
            }
        }
    };

    /**
     * 加载初始化数据
     */
    private void loadData() {
        //已经存在数据，不做加载提示
        if (aptNoCompleteOrder.getDataCount() == 0) {
            aptNoCompleteOrder.setDataState(Constant.DataState.LOADING);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("orderState", Integer.parseInt(state));
                // An id of 0 with a page size of 20 asks for the first page. Later pages pass the
                // last row's id as the cursor, with a page size of 10.
                jsonObject.addProperty("id", 0);
                jsonObject.addProperty("pageSize", 20);
                Call<APIJsonResult<List<StoreOrderEntity>>> call = APIHelper.getInstance().getStoreOrderList(jsonObject);
                APIUtils<List<StoreOrderEntity>> apiUtils = new APIUtils<List<StoreOrderEntity>>();
                APIJsonResult<List<StoreOrderEntity>> result = apiUtils.executeBody(call);
                result.setKey(new TypeToken<List<StoreOrderEntity>>() {
                }.getType(), "storeOrderList");

                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

        }).start();
    }

    /**
     * Sends the selected row's id and its next state; for example, a row in state 2 is sent with
     * `orderState` 3. The row is read on the worker thread through `selectIndex`, so the list must
     * not shift before this runs.
     */
    private void updataState() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", aptNoCompleteOrder.getByPosition(selectIndex).getStoreOrderId());
                jsonObject.addProperty("orderState", aptNoCompleteOrder.getByPosition(selectIndex).getOrderState()+1);
                Call<APIJsonResult<String>> call = APIHelper.getInstance().updateStoreOrderStatus(jsonObject);
                APIUtils<String> apiUtils = new APIUtils<String>();
                orderStateJsonResultEntity = apiUtils.executeBody(call);
                mHandler.sendEmptyMessage(msg_type_update_state);
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == req_code_orderinfo) {
            if (this.getActivity().RESULT_OK == resultCode) {
                // Removes the first row whose id matches the order returned by the detail screen,
                // and at most one row. If no row matches, the list stays as it was, apart from the
                // empty-state check below.
                StoreOrderEntity storeOrderEntity = (StoreOrderEntity) data.getSerializableExtra("storeOrderEntity");

                int len = aptNoCompleteOrder.getDataCount();
                for (int i = 0; i < len; i++) {
                    StoreOrderEntity localStoreOrderEntity = aptNoCompleteOrder.getByPosition(i);
                    if (storeOrderEntity.getStoreOrderId() == localStoreOrderEntity.getStoreOrderId()) {
                        aptNoCompleteOrder.delete(i);
                        break;
                    }
                }
                if (aptNoCompleteOrder.getDataCount() == 0) {
                    aptNoCompleteOrder.setDataState(Constant.DataState.NULL);
                }
                aptNoCompleteOrder.notifyDataSetChanged();

            }
        }
    }

    /* 分页加载数据 */
    private void loadDataMore() {
        // Cleared before the thread starts, so scroll events that arrive while the request runs
        // cannot start another load.
        mLoadFooterData = false;
        aptNoCompleteOrder.setState(AptPullToBaseAdapter.PullState.REFRESHING);
        aptNoCompleteOrder.notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The last row's id is the paging cursor, so this relies on the list holding at
                // least one row.
                StoreOrderEntity storeOrderEntity = aptNoCompleteOrder.getByPosition(aptNoCompleteOrder
                        .getDataCount() - 1);
                long id = storeOrderEntity.getStoreOrderId();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("orderState", Integer.parseInt(state));
                jsonObject.addProperty("id", id);
                jsonObject.addProperty("pageSize", 10);
                Call<APIJsonResult<List<StoreOrderEntity>>> call = APIHelper.getInstance().getStoreOrderList(jsonObject);
                APIUtils<List<StoreOrderEntity>> apiUtils = new APIUtils<List<StoreOrderEntity>>();
                APIJsonResult<List<StoreOrderEntity>> result = apiUtils.executeBody(call);
                result.setKey(new TypeToken<List<StoreOrderEntity>>() {
                }.getType(), "storeOrderList");

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        }).start();
    }

    /**
     * 初始化视图
     */
    private void initRefDataView(APIJsonResult<List<StoreOrderEntity>> orderResult) {

        lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (orderResult.isSuccess()) {
            aptNoCompleteOrder.setData(orderResult.getDatas());

            // Sorts the first page by size. 0 rows means an empty list with the footer hidden. A
            // size that is not a multiple of 20, such as 13, is the final page. Exactly 20 or 40
            // leaves paging on, so a final page of exactly 20 costs one more request that returns
            // 0 rows.
            int size = orderResult.getDatas().size();
            if (size == 0) {
                aptNoCompleteOrder.setDataState(Constant.DataState.NULL);
                aptNoCompleteOrder.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
                aptNoCompleteOrder.notifyDataSetChanged();
                mHasNoMoreData = true;
            } else if (size % 20 != 0) {
                aptNoCompleteOrder.setDataState(Constant.DataState.SUCCESS);
                aptNoCompleteOrder.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
                mHasNoMoreData = true;
            } else {
                aptNoCompleteOrder.setDataState(Constant.DataState.SUCCESS);
                aptNoCompleteOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
                mHasNoMoreData = false;
            }

        } else {
            // 通讯失败

            if (aptNoCompleteOrder.getDataCount() > 0) {
                aptNoCompleteOrder.setDataState(Constant.DataState.SUCCESS);
            } else {
                aptNoCompleteOrder.setDataState(Constant.DataState.ERROR);
            }

            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        }

        // Runs on both the success and failure paths, so the pull header always collapses.
        lvMain.onRefreshComplete();
    }

    /**
     * 初始化更多数据
     */
    private void initMoreDataView(APIJsonResult<List<StoreOrderEntity>> orderResult) {

        // Set to SUCCESS whatever the outcome, so the scroll listener's data-state check stays
        // satisfied for later pages.
        aptNoCompleteOrder.setDataState(Constant.DataState.SUCCESS);
        if (orderResult.isSuccess()) {
            aptNoCompleteOrder.addData(orderResult.getDatas());
            int size = orderResult.getDatas().size();
            // With a page size of 10, a reply of 7 (or 0) ends paging and disables the footer,
            // while exactly 10 keeps it ready for another load.
            if (size == 0 || size % 10 != 0) {
                mHasNoMoreData = true;
                aptNoCompleteOrder.setState(AptPullToBaseAdapter.PullState.DESIABLE);
            } else {
                aptNoCompleteOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
            }

        } else {
            // A failed page leaves the footer in NORMAL and does not set `mHasNoMoreData`, so
            // scrolling to the bottom again retries the same cursor.
            aptNoCompleteOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
            // 通讯失败
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        }

        // Lets the scroll listener start the next page now that this response has been handled.
        mLoadFooterData = true;
        aptNoCompleteOrder.notifyDataSetChanged();
    }

    /**
     * 底部滚动监听
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 加载更多只能在listview加载完数据才能使用
            int lastItemid = lvMain.getRefreshableView().getLastVisiblePosition();
            // Loads more only when the last visible position is the final item, the data state is
            // SUCCESS, no page request is running and the last page was not short.
            if (lastItemid + 1 == totalItemCount && aptNoCompleteOrder.getDataState() == Constant.DataState.SUCCESS && mLoadFooterData
                    && !mHasNoMoreData) {
                if (Utils.haveInternet()) {
                    loadDataMore();
                } else {
                    // Without a connection no request is made and the flag stays set, so the next
                    // scroll to the bottom tries again.
                    mLoadFooterData = true;
                    ToastUtils.show(com.prilalor.lib.R.string.common_toast_network_unconnect);
                }

            }

        }
    };

}
