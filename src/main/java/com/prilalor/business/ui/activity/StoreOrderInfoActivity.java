/*
 * Shows one store order's details and lets the merchant move its delivery state forward, cancel it
 * with a refund, or phone the contact. onCreate reads the order id from the launching intent, and
 * loadData fetches the detail on a background thread. Each network call stores its result in a
 * field and posts a message to mHandler, which then renders the screen through initDataView or
 * shows a toast on the main thread. A successful state change or refund is applied to the cached
 * entity locally, not fetched again. isOrderChang makes both close paths return the updated entity
 * to the caller with RESULT_OK.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.bean.StoreOrderEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.adapter.AptSuperOrderInfo;
import com.prilalor.lib.R;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.LogUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.lib.views.VNoScrollListView;

import retrofit2.Call;

public class StoreOrderInfoActivity extends BaseActivity {
    private TitleFourView titleFourView;
    private LinearLayout llFreeAmount;
    private LoadingLinearLayout llLoading;
    private TipInfoLinearLayout tipInfoLinearLayout;
    private VNoScrollListView mVNoScrollListView;

    /**
     * Read from the "orderId" intent extra, or 0 when the extra is absent. The detail and refund
     * requests send this value, while the state update sends the entity's own store order id.
     */
    private long orderId;
    private TextView tvOrderNo;
    private TextView tvOrderTime;
    private TextView tvOrderGoType;
    private TextView tvOrderRemark;

    private TextView tvOrderAmount;
    private TextView tvCoupon;
    private TextView tvSumPrice;

    private TextView tvPeopleInfo;
    private TextView tvPeopleAddress;
    private TextView tvOrderStateTwo;
    private LinearLayout rlOrderState;
    private TextView tvOrderState;

    private Resources res;
    private TextView tvTipOrderInfo;
    /**
     * Written by the loading thread and read by the handler, initDataView, the dialogs and the
     * close paths. Every getDatas() call on it outside the handler assumes a load has already
     * succeeded.
     */
    private APIJsonResult<StoreOrderEntity> orderJsonResultEntity;
    private APIJsonResult<String> orderRefundJsonResultEntity;
    private VCustomLoadingDialog mVCustomLoadingDialog;

    /**
     * Message codes. Each background task sends exactly one of them, which tells the handler which
     * result field to read.
     */
    private final int msg_type_ref = 0;
    private final int msg_type_update_state = 1;
    private final int msg_type_order_refund = 2;
    private APIJsonResult<String> orderStateJsonResultEntity;
    /**
     * Set only after a successful state update or refund. It decides whether closing the screen
     * hands the changed entity back to the caller.
     */
    private boolean isOrderChang = false;

    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and may touch views. The worker threads only write a result field and then post a code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msg_type_ref:
                    llLoading.hide();
                    // On failure the network tip is shown, and its refresh button is wired to
                    // mOnClickListener, which routes bt_tip_refresh back into loadData.
                    if (orderJsonResultEntity.isSuccess()) {
                        tipInfoLinearLayout.hide();
                        initDataView();
                    } else {
                        llLoading.hide();
                        tipInfoLinearLayout.show();
                        Utils.initNetWorkTipInfo(tipInfoLinearLayout, mOnClickListener);
                    }
                    break;
                case msg_type_update_state:
                    mVCustomLoadingDialog.hide();
                    if (orderStateJsonResultEntity.isSuccess()) {
                        isOrderChang = true;
                        // The server was sent the current state plus one, so the same step is
                        // applied to the cached entity. For example, state 2 becomes 3, and
                        // initDataView then swaps the button text from the start label to the
                        // delivered label.
                        StoreOrderEntity storeOrderEntity = orderJsonResultEntity.getDatas();
                        storeOrderEntity.setOrderState(storeOrderEntity.getOrderState() + 1);
                        initDataView();
                        ToastUtils.show(R.string.order_update_state_success_tip);
                    } else {
                        // Each of three known failure codes gets its own toast, and every other
                        // failure gets the generic one.
                        if ("000002".equals(orderStateJsonResultEntity.getCode())) {
                            ToastUtils.show(R.string.order_update_state_ongoing_tip);
                        } else if ("000003".equals(orderStateJsonResultEntity.getCode())) {
                            ToastUtils.show(R.string.order_update_state_complete_tip);
                        } else if("000004".equals(orderStateJsonResultEntity.getCode())) {
                            ToastUtils.show(R.string.order_update_state_cancel_tip);
                        } else {
                            ToastUtils.show(R.string.order_update_state_fail_tip);
                        }
                    }
                    break;
                case msg_type_order_refund:
                    mVCustomLoadingDialog.hide();
                    if (orderRefundJsonResultEntity.isSuccess()) {
                        isOrderChang = true;
                        StoreOrderEntity storeOrderEntity = orderJsonResultEntity.getDatas();
                        // State 6 makes initDataView hide the action row, show the state-six label
                        // and the tip text, and hide the cancel button in the title bar.
                        storeOrderEntity.setOrderState(6);
                        initDataView();
                        ToastUtils.show(R.string.order_refund_success_tip);
                    } else {
                        if ("000001".equals(orderRefundJsonResultEntity.getCode())) {
                            ToastUtils.show(R.string.order_refund_fail_tip_one);
                        } else {
                            ToastUtils.show(R.string.order_refund_fail_tip);
                        }
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        orderId = getIntent().getLongExtra("orderId", 0);
        // The layout and view ids come from the newbusiness R class, while most strings come from
        // the lib R class.
        setContentView(com.prilalor.newbusiness.R.layout.act_super_order_info);
        initView();
        loadData();
    }

    /**
     * Shared by the title bar, the contact line, the state button and the network tip's refresh
     * button, and dispatched by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case com.prilalor.newbusiness.R.id.tv_left:
                    // setResult must come before finish so that the caller receives the updated
                    // entity.
                    if(isOrderChang) {
                        Intent intent = new Intent();
                        intent.putExtra("storeOrderEntity", orderJsonResultEntity.getDatas());
                        StoreOrderInfoActivity.this.setResult(RESULT_OK, intent);
                    }
                    finish();
                    break;
                case com.prilalor.newbusiness.R.id.tv_right:
                    // Confirms the cancellation. Only OK creates and shows the loading dialog and
                    // starts the refund request, and the handler hides that dialog later. Cancel
                    // does nothing.
                    VCustomDialog mVDialog = new VCustomDialog(StoreOrderInfoActivity.this, new VCustomDialog.DialogClick() {

                        @Override
                        public void onClick(View v) {
                            StoreOrderInfoActivity.this.mVCustomLoadingDialog = new VCustomLoadingDialog(StoreOrderInfoActivity.this);
                            mVCustomLoadingDialog.show();
                            orderRefund();
                        }

                        @Override
                        public void onCancelClick(View v) {

                        }
                    });
                    mVDialog.setCusContent(getString(R.string.order_cancel_title_tip));
                    mVDialog.setOkTitle(getString(R.string.common_ok_lbl));
                    mVDialog.show();
                    break;
                case com.prilalor.newbusiness.R.id.bt_tip_refresh:
                    // Refreshes only when a connection exists. Otherwise it shows a toast and
                    // leaves the tip in place.
                    if (!Utils.haveInternet()) {
                        ToastUtils.show(R.string.comm_network_toast_tip);
                        return;
                    }
                    loadData();
                    break;
                case com.prilalor.newbusiness.R.id.tvPeopleInfo:
                    VCustomDialog mvDialog = new VCustomDialog(StoreOrderInfoActivity.this, dialogClick);
                    // Uses the loaded entity, which is safe because the contact line is filled in
                    // only after a successful load.
                    mvDialog.setCusContent(res.getString(R.string.phone_tip_info, orderJsonResultEntity.getDatas().getContacts()));
                    mvDialog.setOkTitle(res.getString(R.string.comm_dial_lbl));
                    mvDialog.show();
                    break;
                case com.prilalor.newbusiness.R.id.tvOrderState: {
                    // State 2 asks for confirmation to start delivery, and any other state shown
                    // here asks to mark the order delivered. Both dialogs share the click handler,
                    // which sends the current state plus one.
                    if (orderJsonResultEntity.getDatas().getOrderState() == 2) {
                        VCustomDialog mVDialogStart = new VCustomDialog(StoreOrderInfoActivity.this, click);
                        mVDialogStart.setCusContent(getString(R.string.dlg_tip_start_tip));
                        mVDialogStart.setOkTitle(getString(R.string.order_start_go_lbl));
                        mVDialogStart.show();
                    } else {
                        VCustomDialog mVDialogEnd = new VCustomDialog(StoreOrderInfoActivity.this, click);
                        mVDialogEnd.setCusContent(getString(R.string.dlg_tip_goed_tip));
                        mVDialogEnd.setOkTitle(getString(R.string.order_goed_lbl));
                        mVDialogEnd.show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Binds views and sets the pre-load visibility. The cancel button, the second state label and
     * the order tip stay hidden until initDataView decides from the loaded state.
     */
    private void initView() {
        titleFourView = (TitleFourView) findViewById(com.prilalor.newbusiness.R.id.title_four);
        titleFourView.setmOnClickListener(mOnClickListener);
        titleFourView.getTvRight().setVisibility(View.GONE);
        llFreeAmount = (LinearLayout) findViewById(com.prilalor.newbusiness.R.id.ll_freeAmount);
        llLoading = (LoadingLinearLayout) findViewById(com.prilalor.newbusiness.R.id.llLoading);
        tipInfoLinearLayout = (TipInfoLinearLayout) findViewById(com.prilalor.newbusiness.R.id.tipInfoLinearLayout);

        mVNoScrollListView = (VNoScrollListView) findViewById(com.prilalor.newbusiness.R.id.lvOrder);

        tvOrderNo = (TextView) findViewById(com.prilalor.newbusiness.R.id.tvOrderNo);
        tvOrderTime = (TextView) findViewById(com.prilalor.newbusiness.R.id.tvOrderTime);
        tvOrderGoType = (TextView) findViewById(com.prilalor.newbusiness.R.id.tvOrderGoType);
        tvOrderRemark = (TextView) findViewById(com.prilalor.newbusiness.R.id.tvOrderRemark);

        tvOrderAmount = (TextView) findViewById(com.prilalor.newbusiness.R.id.tvTotal);
        tvCoupon = (TextView) findViewById(com.prilalor.newbusiness.R.id.tv_coupon);
        tvSumPrice = (TextView) findViewById(com.prilalor.newbusiness.R.id.tv_sum_price);
        tvPeopleInfo = (TextView) findViewById(com.prilalor.newbusiness.R.id.tvPeopleInfo);
        tvPeopleInfo.setOnClickListener(mOnClickListener);
        tvPeopleAddress = (TextView) findViewById(com.prilalor.newbusiness.R.id.tvPeopleAddress);

        tvOrderStateTwo = (TextView) findViewById(com.prilalor.newbusiness.R.id.tvOrderStateTwo);
        tvOrderStateTwo.setVisibility(View.GONE);
        rlOrderState = (LinearLayout) findViewById(com.prilalor.newbusiness.R.id.llOrderState);
        tvOrderState = (TextView) findViewById(com.prilalor.newbusiness.R.id.tvOrderState);
        tvOrderState.setOnClickListener(mOnClickListener);

        tvTipOrderInfo = (TextView) findViewById(com.prilalor.newbusiness.R.id.tvTipOrderInfo);
        tvTipOrderInfo.setVisibility(View.GONE);

    }

    /**
     * With no connection it shows the network tip and returns without a request. The tip's refresh
     * button calls this method again.
     */
    private void loadData() {
        if (!Utils.haveInternet()) {
            llLoading.hide();
            tipInfoLinearLayout.show();
            Utils.initNetWorkTipInfo(tipInfoLinearLayout, mOnClickListener);
            return;
        }
        llLoading.show();
        // The request runs off the main thread. The result field is assigned before the message is
        // posted, so the handler always reads this load's result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", orderId);
                Call<APIJsonResult<StoreOrderEntity>> call = APIHelper.getInstance().getStoreOrderDetail(jsonObject);
                APIUtils<StoreOrderEntity> apiUtils = new APIUtils<>();
                orderJsonResultEntity = apiUtils.executeBody(call);
                // Runs before the message is sent, so any setup it does on the result is complete
                // when the handler reads it.
                orderJsonResultEntity.setKey(new TypeToken<StoreOrderEntity>() {
                }.getType(), "storeOrder");
                mHandler.sendEmptyMessage(msg_type_ref);
            }
        }).start();


    }

    /**
     * Rebuilds the whole screen from the cached entity. It is called after a load and again after
     * each local state change, so every visibility is set explicitly in both directions.
     */
    private void initDataView() {
        StoreOrderEntity storeOrderEntity = orderJsonResultEntity.getDatas();
        mVNoScrollListView.setAdapter(new AptSuperOrderInfo(this, storeOrderEntity.getStoreGoodsDetailList()));

        tvOrderNo.setText(res.getString(R.string.order_store_orderno_lbl) + storeOrderEntity.getStoreOrderNo());
        tvOrderTime.setText(res.getString(R.string.order_store_ordertime_lbl) + storeOrderEntity.getCreationDate());

        // Html.fromHtml renders any markup in the formatted string instead of showing it as raw
        // text.
        tvOrderGoType.setText(Html.fromHtml(res.getString(R.string.order_store_ordergotime_lbl_two, storeOrderEntity.getSendDescription())));

        String remark = storeOrderEntity.getRemark();
        // An empty remark is replaced with the localized "no remark" text.
        if (StringUtils.isEmpty(remark)) {
            remark = res.getString(R.string.order_no_remark_lbl);
        }
        tvOrderRemark.setText(res.getString(R.string.order_store_orderremark_lbl) + remark);

        tvOrderAmount.setText(Html.fromHtml("\u00a5 " + storeOrderEntity.getStoreOrderAmount()));
        // The displayed sum adds the coupon back onto the order amount. For example, an amount of
        // 18.5 with a coupon of 3 gives 21.5, passed through Utils.get2Double, while the coupon
        // line shows the amount with a minus sign.
        tvSumPrice.setText("\u00a5 " + Utils.get2Double(storeOrderEntity.getStoreOrderAmount() + storeOrderEntity.getStoreCouponAmount()));
        tvCoupon.setText("- \u00a5 " + storeOrderEntity.getStoreCouponAmount());

        tvPeopleInfo.setText(res.getString(R.string.order_store_ordercontact_information_lbl) + storeOrderEntity.getContacts() + "  " + storeOrderEntity.getContactPhone());
        tvPeopleAddress.setText(storeOrderEntity.getAddress());

        int orderState = storeOrderEntity.getOrderState();
        LogUtils.printLogHurley(Log.ERROR, "----------------", "orderState:" + orderState);
        // States 4 to 7 get a read-only text label with no action button. Every other state shows
        // the action row, whose button text depends only on whether the state is 2.
        if (orderState == 4 || orderState == 5 || orderState == 6 || orderState == 7) {
            rlOrderState.setVisibility(View.GONE);
            tvOrderStateTwo.setVisibility(View.VISIBLE);
            if (orderState == 4) {
                tvOrderStateTwo.setText(com.prilalor.newbusiness.R.string.super_order_state_four);
            } else if (orderState == 5) {
                tvOrderStateTwo.setText(R.string.super_order_state_five);
            }else if(orderState == 6){
                tvOrderStateTwo.setText(R.string.super_order_state_six);
            }else if (orderState == 7){
                tvOrderStateTwo.setText(R.string.super_order_state_seven);
            }
        } else {
            rlOrderState.setVisibility(View.VISIBLE);
            tvOrderStateTwo.setVisibility(View.GONE);
            if (orderState == 2) {
                tvOrderState.setText(R.string.order_start_go_lbl);
            } else {
                tvOrderState.setText(R.string.order_goed_lbl);
            }
        }

        // Cancellation with a refund is offered only in states 2 and 3.
        if ((orderState == 2 || orderState == 3)) {
            titleFourView.getTvRight().setVisibility(View.VISIBLE);
        } else {
            titleFourView.getTvRight().setVisibility(View.GONE);
        }

        // The extra tip appears only for state 6, the state the refund path sets.
        if (orderState == 6) {
            tvTipOrderInfo.setVisibility(View.VISIBLE);
        } else {
            tvTipOrderInfo.setVisibility(View.GONE);
        }

    }


    /**
     * Sends the refund for orderId on a worker thread. The caller has already shown the loading
     * dialog, and the handler hides it.
     */
    private void orderRefund() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", orderId);
                Call<APIJsonResult<String>> call = APIHelper.getInstance().orderRefund(jsonObject);
                APIUtils<String> apiUtils = new APIUtils<>();
                orderRefundJsonResultEntity = apiUtils.executeBody(call);
                mHandler.sendEmptyMessage(msg_type_order_refund);
            }
        }).start();
    }

    /**
     * On OK it starts an ACTION_CALL intent for the contact phone. This places the call directly
     * rather than opening the dialer, which Android allows only with the call-phone permission.
     */
    private VCustomDialog.DialogClick dialogClick = new VCustomDialog.DialogClick() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + orderJsonResultEntity.getDatas().getContactPhone()));
            startActivity(intent);
        }

        @Override
        public void onCancelClick(View v) {

        }
    };

    /**
     * Shared by the start-delivery and mark-delivered dialogs. OK shows a fresh loading dialog and
     * then calls updataState.
     */
    VCustomDialog.DialogClick click = new VCustomDialog.DialogClick() {
        @Override
        public void onClick(View v) {
            StoreOrderInfoActivity.this.mVCustomLoadingDialog = new VCustomLoadingDialog(StoreOrderInfoActivity.this);
            mVCustomLoadingDialog.show();
            updataState();
        }

        @Override
        public void onCancelClick(View v) {

        }
    };

    /**
     * Mirrors the title bar's back button, so the system back key also returns the changed entity
     * when isOrderChang is set.
     */
    @Override
    public void onBackPressed() {
        if (isOrderChang) {
            Intent intent = new Intent();
            intent.putExtra("storeOrderEntity", orderJsonResultEntity.getDatas());
            StoreOrderInfoActivity.this.setResult(RESULT_OK, intent);
        }
        finish();
    }


    /**
     * Requests the next state, the current state plus one, for the entity's store order id. The
     * handler applies the same increment locally only if the server reports success, which keeps
     * the cached state in step with the request.
     */
    private void updataState() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", orderJsonResultEntity.getDatas().getStoreOrderId());
                jsonObject.addProperty("orderState", orderJsonResultEntity.getDatas().getOrderState() + 1);
                Call<APIJsonResult<String>> call = APIHelper.getInstance().updateStoreOrderStatus(jsonObject);
                APIUtils<String> apiUtils = new APIUtils<>();
                orderStateJsonResultEntity = apiUtils.executeBody(call);
                mHandler.sendEmptyMessage(msg_type_update_state);
            }
        }).start();
    }
}
