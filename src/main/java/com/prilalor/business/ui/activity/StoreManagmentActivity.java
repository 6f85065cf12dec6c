/*
 * Store-settings screen that shows the store notice, business hours, minimum order amount,
 * delivery fee and free-delivery switch with its threshold, all read from local preferences. Each
 * edit runs APIHelper.setSendPrice on a new background thread and posts the result to mHandler
 * with a message code. The handler updates the views, and saves to preferences only when the call
 * succeeds. Amount edits use a bottom popup, where the type passed to showPopupCommnet picks the
 * JSON field that is sent and the reply code that comes back. The worker threads write amount and
 * the handler reads it; freeFlag and viewType hold switch and keyboard-spacing state.
 */
package com.prilalor.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.widget.BusinessHoursDialogView;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.common.SoftKeyBoardListener;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.CheckUtils;
import com.prilalor.lib.utils.MoneyInputFilter;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;

import java.util.List;

import retrofit2.Call;

/**
 * Description: 店铺管理
 */

public class StoreManagmentActivity extends BaseActivity {
    private final String Tag = "======== StoreManagmentActivity ========";
    @Bind(R.id.title_four)
    TitleFourView titleFour;//标题
    @Bind(R.id.tvNoticeSummary)
    TextView tvNoticeSummary;//通知摘要
    @Bind(R.id.llone)
    LinearLayout llone;//营业通知
    @Bind(R.id.tvBusinesshours)
    TextView tvBusinesshours;//营业时间
    @Bind(R.id.lltwo)
    LinearLayout lltwo;//选择营业时间
    @Bind(R.id.tvStartamount)
    TextView tvStartamount;//起送金额
    @Bind(R.id.llThree)
    LinearLayout llThree;//设置起送金额
    @Bind(R.id.tvDeliveryamount)
    TextView tvDeliveryamount;//配送费金额
    @Bind(R.id.llFour)
    LinearLayout llFour;//设置配送费金额
    @Bind(R.id.ivswitch)
    ImageView ivswitch;//包邮开关
    @Bind(R.id.tvSetdeliveryamount)
    TextView tvSetdeliveryamount;//包邮订单金额
    @Bind(R.id.llFive)
    LinearLayout llFive;//设置订单金额
    @Bind(R.id.llSetdeliveryamount)
    LinearLayout llSetdeliveryamount;//设置免配金额
    @Bind(R.id.llprompt)
    LinearLayout llprompt;//提示信息
    /**
     * The handler switch uses these codes. The values 0 to 4 must stay distinct: 1 and 2 are both
     * popup types and reply codes. 3 is the popup type for the free amount, but as a reply code it
     * means the switch was turned off. 4 is used only as a reply code.
     */
    private final int msgType_updateStoreInfo = 0;//刷新店铺信息
    private final int TYPE_SEND_PRICE=1;
    private final int TYPE_DISTRIBUTION =2;
    private final int TYPE_DISTRIBUTION_FLAG =3;
    private final int TYPE_FREE_AMOUNT =4;
    /**
     * Mirrors the free-delivery switch. initView sets it from the saved flag; then only handler
     * results change it: a successful TYPE_FREE_AMOUNT sets it true, and a successful
     * TYPE_DISTRIBUTION_FLAG sets it false.
     */
    private boolean freeFlag=false;
    /**
     * Read only by the keyboard listener to size the spacer view. Each popup-opening branch of
     * onClick sets it before the popup appears.
     */
    private int viewType=0;//0 默认 1 起送金额  2 配送费  3 免费金额
    private TextView tvSave; // 保存
    private EditText inputComment;
    private PopupWindow popupWindow;
    private VCustomLoadingDialog vCustomLoadingDialog;
    /**
     * Set by a worker thread after its request returns and before it sends the message, so the
     * handler reads the text that was submitted with that request.
     */
    private String amount;
    @Bind(com.prilalor.lib.R.id.view1)
    LinearLayout view1;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * The layout must be set before ButterKnife.bind, because bind looks up every bound field's
     * view in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_store_management);
        ButterKnife.bind(this);
    }

    /**
     * initView runs on every start, not just once. Returning from NoticeActivity therefore shows
     * the notice freshly read from preferences, and the keyboard listener is registered again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initView();
    }


    /**
     * @Description 初始化页面
     */
    private void initView(){
        // The loading dialog is created a few lines below. That is fine because this listener only
        // runs on a later click, when the dialog already exists.
        titleFour.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vCustomLoadingDialog.dismiss();
                finish();
            }
        });
        vCustomLoadingDialog = new VCustomLoadingDialog(this);
        // When the stored notice is empty, a placeholder string is shown in grey; otherwise the
        // stored text is shown in black.
        String notice=LocalSharedPreferences.getPreferenStr(this, "userNotice");
        if(!StringUtils.isEmpty(notice)){
            tvNoticeSummary.setText(notice);
            tvNoticeSummary.setTextColor(getResources().getColor(com.prilalor.lib.R.color.c_000000));
        }else {
            tvNoticeSummary.setText(getResources().getString(R.string.store_set_notice_null));
            tvNoticeSummary.setTextColor(getResources().getColor(com.prilalor.lib.R.color.c_b5b8be));
        }
        // 营业时间
        tvBusinesshours.setText(LocalSharedPreferences.getPreferenStr(this, "businessStartTime")+"-"+LocalSharedPreferences.getPreferenStr(
                this, "businessEndTime"));
        // 起送金额
        String sendprice=LocalSharedPreferences.getPreferenStr(this, "sendPrice");
        // When no minimum amount is stored, the row keeps the text and colour from the layout.
        if(!StringUtils.isEmpty(sendprice)){
            tvStartamount.setText(sendprice);
            tvStartamount.setTextColor(getResources().getColor(R.color.c_1a9ef2));
        }
        // 配送费、包邮开关与免配金额（登录和"我的"页保存的值）
        String distributionAmount = LocalSharedPreferences.getPreferenStr(this, "distributionAmount");
        if(!StringUtils.isEmpty(distributionAmount)){
            tvDeliveryamount.setText(distributionAmount);
            tvDeliveryamount.setTextColor(getResources().getColor(R.color.c_1a9ef2));
        }
        // The switch counts as on only when the stored value is exactly "1"; a missing value or
        // "0" leaves freeFlag false. When it is off, the switch views are not touched here and
        // keep their layout state.
        freeFlag = "1".equals(LocalSharedPreferences.getPreferenStr(this, "distributionFlag"));
        if(freeFlag){
            ivswitch.setBackgroundResource(R.drawable.dianpu_kai);
            llprompt.setVisibility(View.VISIBLE);
            llSetdeliveryamount.setVisibility(View.VISIBLE);
            tvSetdeliveryamount.setText(LocalSharedPreferences.getPreferenStr(this, "freeAmount"));
            tvSetdeliveryamount.setTextColor(getResources().getColor(R.color.c_1a9ef2));
        }
        // While the keyboard is up, view1 acts as a spacer so the scroll view can move its content
        // above the popup. For a 600-pixel keyboard the spacer is 680 when viewType is 3, 420 when
        // the free-amount row is visible, and 600 otherwise. The height > 180 check keeps the
        // smaller value positive.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view1.getLayoutParams();
                linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                if(viewType == 3){
                    linearParams.height = height + 80;
                }else if(llSetdeliveryamount.getVisibility() == View.VISIBLE && height > 180){
                    linearParams.height = height - 180;
                }else{
                    linearParams.height = height;
                }
                view1.setLayoutParams(linearParams);
                view1.setVisibility(View.VISIBLE);
                // Posting the scroll makes it run after the spacer's new height has been laid out,
                // so the scroll reaches the real bottom.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard also closes the input popup. The null check covers the case
                // where the keyboard closes before any popup has been created.
                if(popupWindow != null){
                    popupWindow.dismiss();
                }
                view1.setVisibility(View.GONE);
            }
        });


    }
    @OnClick({R.id.llone, R.id.lltwo,R.id.llThree,R.id.llFour,R.id.ivswitch,R.id.llFive})
    public void onClick(View view) {
        // Each case is one of the six ids wired by the binder; other ids fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.llone:
                Intent intentNotice = new Intent(this, NoticeActivity.class);
                startActivity(intentNotice);
                break;
            case R.id.lltwo://选择营业时间
                // The start list runs from "00:00" to "24:00". The end list uses the same call
                // with both bounds moved to "00:30" and "24:30", so the default end choices are
                // shifted by that offset.
                List<String> strStartTimeList = Utils.getTimeInterval(Utils.getSecond("00:00"),Utils.getSecond("24:00"));
                String[] strStartTime = new String[strStartTimeList.size()];
                int i =0;
                for(i=0;i<strStartTime.length;i++){
                    strStartTime[i] = strStartTimeList.get(i);
                }
                List<String> strEndTimeList = Utils.getTimeInterval(Utils.getSecond("00:30"),Utils.getSecond("24:30"));
                String[] strEndTime = new String[strEndTimeList.size()];
                for(i=0;i<strEndTime.length;i++){
                    strEndTime[i] = strEndTimeList.get(i);
                }
                final BusinessHoursDialogView businessHoursDialogView = new BusinessHoursDialogView(this,strStartTime,strEndTime);
                businessHoursDialogView.show();
                businessHoursDialogView.setClicklistener(new BusinessHoursDialogView.ClickListenerInterface() {
                    @Override
                    public void doConfirm(final String startTimeName, final  String endTimeName) {
                        // Both names must be non-blank. If the start and end are equal, a hint
                        // toast is shown and the dialog stays open without sending anything.
                        if(startTimeName != null && !startTimeName.trim().equals("") && endTimeName != null && !endTimeName.trim().equals("")){
                            if(startTimeName.equals(endTimeName)){
                                ToastUtils.show(R.string.centre_business_hours_hint);
                            }else{
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("startTime", startTimeName);
                                        jsonObject.addProperty("endTime", endTimeName);
                                        // Business hours use the same setSendPrice call as the
                                        // amount edits; the server tells them apart only by the
                                        // keys in the JSON, here startTime and endTime.
                                        Call<APIJsonResult<String>> call = APIHelper.getInstance().setSendPrice(jsonObject);
                                        APIUtils<String> apiUtils = new APIUtils<String>();
                                        APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                                        // The new hours go into preferences on the worker thread,
                                        // before the message is sent. The handler then rebuilds
                                        // the label from preferences, not from the message.
                                        if(apiJsonResult.isSuccess()){
                                            LocalSharedPreferences.setPreferenStr(StoreManagmentActivity.this,"businessStartTime",startTimeName);
                                            LocalSharedPreferences.setPreferenStr(StoreManagmentActivity.this,"businessEndTime",endTimeName);
                                        }
                                        Message msg = Message.obtain();
                                        msg.what = msgType_updateStoreInfo;
                                        msg.obj = apiJsonResult;
                                        mHandler.sendMessage(msg);
                                    }
                                }).start();
                                // The dialog closes as soon as the request thread starts, without
                                // waiting for the reply; this path shows no loading dialog.
                                businessHoursDialogView.dismiss();
                            }
                        }
                    }
                });
                businessHoursDialogView.setOnChangListenerInterface(new BusinessHoursDialogView.OnChangListenerInterface() {
                    @Override
                    public void onChange(int index) {
                        // The end list is rebuilt from a lower bound one step after the chosen
                        // start. For example, picking index 2 gives a bound of 2*30+30 = 90.
                        List<String> strEndTimeList = Utils.getTimeInterval(index*30+30, Utils.getSecond("24:30"));
                        String[] strEndTime = new String[strEndTimeList.size()];
                        for(int i=0;i<strEndTime.length;i++){
                            strEndTime[i] = strEndTimeList.get(i);
                        }
                        businessHoursDialogView.setEndTimeData(strEndTime);
                    }
                });
                // The dialog is configured after show(); it can be dismissed by tapping outside or
                // pressing back, and it slides up from the bottom.
                businessHoursDialogView.setCanceledOnTouchOutside(true);
                businessHoursDialogView.setCancelable(true);
                businessHoursDialogView.getWindow().setGravity(Gravity.BOTTOM);
                businessHoursDialogView.getWindow().setWindowAnimations(R.style.add_address_animstyle);
                break;
            case R.id.llThree://设置起送金额
                viewType = 1;
                showPopupCommnet(TYPE_SEND_PRICE);
                break;
            case R.id.llFour://配送费
                viewType = 2;
                showPopupCommnet(TYPE_DISTRIBUTION);
                break;
            case R.id.ivswitch://包邮开关
                // When the switch is on, a tap sends flag 0 at once. When it is off, a tap only
                // opens the amount popup, and the switch turns on only after that amount is saved.
                if (freeFlag) {
                    setFreeFlag(0);
                }else{
                    viewType = 3;
                    showPopupCommnet(TYPE_DISTRIBUTION_FLAG);
                }
                break;
            // Editing the free amount opens the same popup type as turning the switch on, so
            // saving it again resends flag 1 with the new amount.
            case R.id.llFive:
                viewType = 3;
                //设置免配金额
                showPopupCommnet(TYPE_DISTRIBUTION_FLAG);
                break;
        }
    }

    //显示键盘
    private void popupInputMethodWindow() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }.start();
    }

    /**
     * 键盘
     */
    private void showPopupCommnet(final int type) {
        View view = LayoutInflater.from(this).inflate(com.prilalor.lib.R.layout.edit_input_popupwindow, null);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's normal handling.
                return false;
            }
        });
        RelativeLayout mView= (RelativeLayout) view.findViewById(com.prilalor.lib.R.id.rl_view);
        // The extra rl_view block is shown only in the free-amount popup.
        if (type == TYPE_DISTRIBUTION_FLAG){
            mView.setVisibility(View.VISIBLE);
        }else{
            mView.setVisibility(View.GONE);
        }
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can close the popup on platform
        // versions that require one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The second setSoftInputMode call replaces the first, so only ADJUST_RESIZE applies.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示在底部
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // 更新
        popupWindow.update();
        popupInputMethodWindow();

        inputComment = (EditText) view.findViewById(com.prilalor.lib.R.id.etInput);
        tvSave = (TextView) view.findViewById(com.prilalor.lib.R.id.tvSave);
        // Save starts with the listener that only shows an empty-amount toast; the TextWatcher
        // below swaps it whenever the text becomes empty or non-empty.
        tvSave.setOnClickListener(emptyAmountOnClickListener);

        // 过滤输入金额
        InputFilter[] filters = {new MoneyInputFilter()};
        inputComment.setFilters(filters);

        // 监听动态设置提示信息
        if(type == TYPE_SEND_PRICE){
            inputComment.setHint(tvStartamount.getText().toString());
        }else if(type == TYPE_DISTRIBUTION){
            inputComment.setHint(tvDeliveryamount.getText().toString());
        }else if(type == TYPE_DISTRIBUTION_FLAG){
            if(tvSetdeliveryamount.getText().toString().equals("点击输入")){
                inputComment.setHint("请输入金额");
            }else{
                inputComment.setHint(tvSetdeliveryamount.getText().toString());
            }
        }
        inputComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change installs a fresh save listener. That listener captures this
                // call's type, so one popup always submits to one field.
                String inputNumberStr = s.toString();
                if (StringUtils.isEmpty(inputNumberStr)) {
                    tvSave.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
                    tvSave.setTextColor(getResources().getColor(com.prilalor.lib.R.color.c_dddddd));
                    tvSave.setOnClickListener(emptyAmountOnClickListener);
                } else {
                    tvSave.setBackgroundResource(com.prilalor.lib.R.drawable.btn_blue_bg_selector);
                    tvSave.setTextColor(getResources().getColor(R.color.c_ffffff));
                    // 保存提交数据
                    tvSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // MoneyInputFilter shapes what can be typed, and isNumeric1 is checked
                            // again on save. A failing value shows a toast and keeps the popup
                            // open.
                            if(!CheckUtils.isNumeric1(inputComment.getText().toString())){
                                ToastUtils.show(R.string.store_not_number);
                            }else {
                                switch (type){
                                    case TYPE_SEND_PRICE://起送金额
                                        // The popup is closed first and the loading dialog shown;
                                        // the handler hides the loading dialog when the reply
                                        // arrives.
                                        popupWindow.dismiss();
                                        vCustomLoadingDialog.show();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                JsonObject jsonObject = new JsonObject();
                                                jsonObject.addProperty("sendPrice", inputComment.getText().toString());
                                                Call<APIJsonResult<String>> call = APIHelper.getInstance().setSendPrice(jsonObject);
                                                APIUtils<String> apiUtils = new APIUtils<String>();
                                                APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                                                // amount is read from the EditText after the request
                                                // returns, so it holds the same text that was sent.
                                                amount = inputComment.getText().toString();
                                                Message msg = Message.obtain();
                                                msg.what = TYPE_SEND_PRICE;
                                                msg.obj = apiJsonResult;
                                                mHandler.sendMessage(msg);
                                            }
                                        }).start();
                                        break;
                                    case TYPE_DISTRIBUTION://配送费
                                        popupWindow.dismiss();
                                        vCustomLoadingDialog.show();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                JsonObject jsonObject = new JsonObject();
                                                jsonObject.addProperty("distributionAmount", inputComment.getText().toString());
                                                Call<APIJsonResult<String>> call = APIHelper.getInstance().setSendPrice(jsonObject);
                                                APIUtils<String> apiUtils = new APIUtils<String>();
                                                APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                                                amount = inputComment.getText().toString();
                                                Message msg = Message.obtain();
                                                msg.what = TYPE_DISTRIBUTION;
                                                msg.obj = apiJsonResult;
                                                mHandler.sendMessage(msg);
                                            }
                                        }).start();
                                        break;
                                    case TYPE_DISTRIBUTION_FLAG://免费金额
                                        popupWindow.dismiss();
                                        vCustomLoadingDialog.show();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                JsonObject jsonObject = new JsonObject();
                                                // The free amount is sent together with flag 1. The
                                                // reply comes back as TYPE_FREE_AMOUNT, not
                                                // TYPE_DISTRIBUTION_FLAG, which is what makes the
                                                // handler turn the switch on.
                                                jsonObject.addProperty("distributionFlag", 1);
                                                jsonObject.addProperty("freeAmount", inputComment.getText().toString());
                                                Call<APIJsonResult<String>> call = APIHelper.getInstance().setSendPrice(jsonObject);
                                                APIUtils<String> apiUtils = new APIUtils<String>();
                                                APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                                                amount = inputComment.getText().toString();
                                                Message msg = Message.obtain();
                                                msg.what = TYPE_FREE_AMOUNT;
                                                msg.obj = apiJsonResult;
                                                mHandler.sendMessage(msg);
                                            }
                                        }).start();
                                        break;

                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shared by every popup while its input is empty; it never sends a request.
     */
    View.OnClickListener emptyAmountOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtils.show(R.string.store_null_amount);
        }
    };

    /**
     * The Handler is created during field setup, so it belongs to the thread that builds the
     * activity. Every results branch that touches views therefore runs there, not on the worker
     * threads.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // The business-hours reply carries no amount; on success the label is rebuilt from
                // the preferences the worker already wrote.
                case msgType_updateStoreInfo:
                    APIJsonResult<String> jsonResultEntity = (APIJsonResult<String>) msg.obj;
                    if(jsonResultEntity.isSuccess()){
                        tvBusinesshours.setText(LocalSharedPreferences.getPreferenStr(StoreManagmentActivity.this,"businessStartTime")+"-"+LocalSharedPreferences.getPreferenStr(StoreManagmentActivity.this,"businessEndTime"));
                    }else{
                        ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                    }
                    break;
                case TYPE_SEND_PRICE://起送金额
                    // Each amount branch hides the loading dialog before checking the result, so
                    // it closes on both success and failure.
                    vCustomLoadingDialog.hide();
                    APIJsonResult<String> sendPriceEntity = (APIJsonResult<String>) msg.obj;
                    if(sendPriceEntity.isSuccess()){
                        tvStartamount.setText(amount);
                        tvStartamount.setTextColor(getResources().getColor(R.color.c_1a9ef2));
                        LocalSharedPreferences.setPreferenStr(StoreManagmentActivity.this,"sendPrice",amount);
                    }else{
                        ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                    }
                    break;
                case TYPE_DISTRIBUTION://配送费
                    vCustomLoadingDialog.hide();
                    APIJsonResult<String> distributionEntity = (APIJsonResult<String>) msg.obj;
                    if(distributionEntity.isSuccess()){
                        tvDeliveryamount.setText(amount);
                        tvDeliveryamount.setTextColor(getResources().getColor(R.color.c_1a9ef2));
                        LocalSharedPreferences.setPreferenStr(StoreManagmentActivity.this,"distributionAmount",amount);
                    }else{
                        ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                    }
                    break;
                // Only setFreeFlag sends this code. On success the switch is turned off, the
                // threshold row and prompt are hidden, and "0" is stored. The stored freeAmount is
                // left unchanged.
                case TYPE_DISTRIBUTION_FLAG://免费金额
                    vCustomLoadingDialog.hide();
                    APIJsonResult<String> distributionflagEntity = (APIJsonResult<String>) msg.obj;
                    if(distributionflagEntity.isSuccess()){
                        freeFlag=false;
                        llprompt.setVisibility(View.GONE);
                        llSetdeliveryamount.setVisibility(View.GONE);
                        ivswitch.setBackgroundResource(R.drawable.dianpu_guan);
                        LocalSharedPreferences.setPreferenStr(StoreManagmentActivity.this,"distributionFlag","0");
                        tvSetdeliveryamount.setText(getResources().getString(R.string.store_default_amount));
                        tvSetdeliveryamount.setTextColor(getResources().getColor(com.prilalor.lib.R.color.c_b5b8be));
                    }else{
                        ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                    }
                    break;
                case TYPE_FREE_AMOUNT:
                    vCustomLoadingDialog.hide();
                    APIJsonResult<String> freeEntity = (APIJsonResult<String>) msg.obj;
                    // Here and in the TYPE_DISTRIBUTION_FLAG branch, a failed call only shows a
                    // toast, so the previous value stays on screen and in preferences.
                    if (freeEntity.isSuccess()) {

                        // The switch turns on here and when initView finds a stored "1". It
                        // stores "1" together with the new amount.
                        freeFlag = true;
                        ivswitch.setBackgroundResource(R.drawable.dianpu_kai);
                        llprompt.setVisibility(View.VISIBLE);
                        llSetdeliveryamount.setVisibility(View.VISIBLE);
                        tvSetdeliveryamount.setText(amount);
                        tvSetdeliveryamount.setTextColor(getResources()
                            .getColor(R.color.c_1a9ef2));
                        LocalSharedPreferences.setPreferenStr(StoreManagmentActivity.this,"distributionFlag","1");
                        LocalSharedPreferences.setPreferenStr(StoreManagmentActivity.this,"freeAmount",amount);
                    }else{
                        ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                    }
                    break;
            }
        }
    };
    /**
     * @param flag //包邮状态 0关，1开
     */
    private void setFreeFlag(final int flag) {
        vCustomLoadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("distributionFlag", flag);
                Call<APIJsonResult<String>> call = APIHelper.getInstance().setSendPrice(jsonObject);
                APIUtils<String> apiUtils = new APIUtils<String>();
                APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                Message msg = Message.obtain();
                msg.what = TYPE_DISTRIBUTION_FLAG;
                msg.obj = apiJsonResult;
                mHandler.sendMessage(msg);
            }
        }).start();

    }
}
