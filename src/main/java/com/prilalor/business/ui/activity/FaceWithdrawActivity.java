/*
 * Shows a withdrawal screen: on creation it reads the payee name and card number from local
 * preferences and masks them, then fetches the withdrawable balance, minimum amount, fee rate and
 * withdraw flag on a worker thread. The worker threads never touch views; they hand their results
 * to mHandler, which runs on the main thread, fills in the screen through initView and reports the
 * withdrawal outcome. The text watcher on etMoney enables the confirm button only while the typed
 * amount lies within the loaded range, and a click on that button sends the withdrawal through
 * postdoWithdraw. withdrawAmountEntity stays null until the first successful load, and every path
 * that reads it runs only after that point or checks for null.
 */
package com.prilalor.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.bean.WithdrawAmountEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.MoneyInputFilter;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;

import java.math.BigDecimal;

import retrofit2.Call;

public class FaceWithdrawActivity extends BaseActivity {
    @Bind(R.id.iv_back)                             ImageView ivBack;
    @Bind(R.id.tv_center)                           TextView tvCenter;
    @Bind(R.id.tv_right)                            TextView tvRight;
    @Bind(R.id.title)                               RelativeLayout title;
    @Bind(R.id.iv_face_help)                        ImageView ivFaceHelp;
    @Bind(R.id.tvAmount)                            TextView tvAmount;
    @Bind(R.id.show_sum)                            LinearLayout showSum;
    @Bind(R.id.vOne)                                View vOne;
    @Bind(R.id.etMoney)                             EditText etMoney;
    @Bind(R.id.tvWithdraLeast)                      TextView tvWithdraLeast;
    @Bind(R.id.llOne)                               LinearLayout llOne;
    @Bind(com.prilalor.lib.R.id.vTwo)                  View vTwo;
    @Bind(R.id.tvWithdrawMore)                      TextView tvWithdrawMore;
    @Bind(R.id.vThree)                              View vThree;
    @Bind(R.id.tvAccount)                           TextView tvAccount;
    @Bind(R.id.llTwo)                               LinearLayout llTwo;
    @Bind(R.id.vFour)                               View vFour;
    @Bind(R.id.tvOk)                                TextView tvOk;
    @Bind(R.id.tvexplain)                           TextView tvexplain;
    @Bind(R.id.tipInfoLinearLayout)                 TipInfoLinearLayout tipInfoLinearLayout;
    @Bind(R.id.llLoading)                           LoadingLinearLayout llLoading;

    private Resources res;
    /**
     * Null until the first successful load in mHandler; replaced on each later successful reload.
     */
    private WithdrawAmountEntity withdrawAmountEntity;
    private VCustomLoadingDialog vCustomLoadingDialog;
    /**
     * Written by the worker thread in postdoWithdraw and read by mHandler after that thread sends
     * msg_type_doWithdraw.
     */
    private APIJsonResult<String> jsonResultEntity;
    /**
     * These two values are the Message.what codes that mHandler switches on: 0 carries the loaded
     * balance in msg.obj, and 1 signals that jsonResultEntity holds the withdrawal response.
     */
    private final int msg_type_getWithdrawAmount = 0;
    private final int msg_type_doWithdraw = 1;

    /**
     * 提现费率
     */
    private double commission;

    /**
     * setContentView must precede ButterKnife.bind so the bound ids resolve. res and the loading
     * dialog must exist before loadData, because its result handling reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_facewithdraw);
        ButterKnife.bind(this);
        res = getResources();
        vCustomLoadingDialog = new VCustomLoadingDialog(this);
        // Passes mOnClickListener, whose bt_tip_refresh case calls loadData again after a failed
        // load.
        Utils.initNetWorkTipInfo(tipInfoLinearLayout, mOnClickListener);
        init();
        loadData();
    }

    /**
     * Hides the soft keyboard when a touch starts outside the focused EditText, so tapping
     * elsewhere on the screen dismisses it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // view is non-null here, because isShouldHideInput returns true only for a non-null
            // EditText.
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // The down event still goes through the normal Activity dispatch, so the touched view
            // receives it after the keyboard is hidden.
            return super.dispatchTouchEvent(ev);
        }
        // Other actions use the window dispatch and fall back to onTouchEvent, the same path the
        // base Activity takes for non-down events.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断点击位置是否在输入框之外，是则需要隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean flag = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict. For an EditText at left 100, top 200, size 300x50, a touch at
            // (150,220) returns false, while (50,220) and the edge point (100,220) return true. A
            // null or non-EditText view always yields false.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                flag = false;
            } else {
                flag = true;
            }

        }
        return flag;
    }
    /**
     * 初始UI
     */
    public void init(){
        String payMan = LocalSharedPreferences.getPreferenStr(this,"payman");
        String banNo = LocalSharedPreferences.getPreferenStr(this,"bankNo");
        // The account line is skipped when either value is blank, or when the trimmed card has
        // fewer than four characters, which keeps substring(0,4) in range. With exactly four
        // characters, the head and the tail are the same four characters.
        if(!payMan.trim().equals("") && !banNo.trim().equals("") && banNo.trim().length()>=4){
            // Every length branch formats the same way. The first character of the trimmed name
            // becomes '*', and the card shows its first and last four characters around eight '*'.
            // For example, "Abc" and "1234567890123456" give "*bc 1234********3456".
            if(payMan.trim().length()==1){
                tvAccount.setText("*"+payMan.trim().substring(1,payMan.trim().length())+" "+banNo.trim().substring(0,4)+"********"+banNo.trim().substring(banNo.trim().length()-4,banNo.trim().length()));
            }else if(payMan.trim().length()==2){
                tvAccount.setText("*"+payMan.trim().substring(1,payMan.trim().length())+" "+banNo.trim().substring(0,4)+"********"+banNo.trim().substring(banNo.trim().length()-4,banNo.trim().length()));
            }else if(payMan.trim().length()==3){
                tvAccount.setText("*"+payMan.trim().substring(1,payMan.trim().length())+" "+banNo.trim().substring(0,4)+"********"+banNo.trim().substring(banNo.trim().length()-4,banNo.trim().length()));
            }else if(payMan.trim().length()==4){
                tvAccount.setText("*"+payMan.trim().substring(1,payMan.trim().length())+" "+banNo.trim().substring(0,4)+"********"+banNo.trim().substring(banNo.trim().length()-4,banNo.trim().length()));
            }else if(payMan.trim().length()==5){
                tvAccount.setText("*"+payMan.trim().substring(1,payMan.trim().length())+" "+banNo.trim().substring(0,4)+"********"+banNo.trim().substring(banNo.trim().length()-4,banNo.trim().length()));
            }else{
                tvAccount.setText("*"+payMan.trim().substring(1,payMan.trim().length())+" "+banNo.trim().substring(0,4)+"********"+banNo.trim().substring(banNo.trim().length()-4,banNo.trim().length()));
            }
        }
        // MoneyInputFilter limits what can be typed. The watcher then re-evaluates the button on
        // every change, and the focus listener hides the keyboard when the field loses focus.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new MoneyInputFilter();
        etMoney.setFilters(filters);
        etMoney.addTextChangedListener(textWatcher);
        etMoney.setOnFocusChangeListener(focusChange);
    }

    private void loadData() {
        // The spinner shown here is hidden by mHandler after both success and failure.
        llLoading.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // executeBody runs the Retrofit call synchronously on this thread, which is why
                // the whole request sits in a new Thread rather than on the main thread.
                Call<APIJsonResult<WithdrawAmountEntity>> call = APIHelper.getInstance().getScpWithdrawAmount();
                APIUtils<WithdrawAmountEntity> apiUtils = new APIUtils<>();
                APIJsonResult<WithdrawAmountEntity> withdrawAmountEntityJsonResultEntity = apiUtils.executeBody(call);
                withdrawAmountEntityJsonResultEntity.setKey(new TypeToken<WithdrawAmountEntity>() {
                }.getType(), "");

                // The result travels in msg.obj, so the handler gets it directly and no field is
                // shared for this request.
                Message msg = Message.obtain();
                msg.what = msg_type_getWithdrawAmount;
                msg.obj = withdrawAmountEntityJsonResultEntity;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 提现
     */
    private void postdoWithdraw(final double amount) {
        // The dialog blocks further input until mHandler hides it on msg_type_doWithdraw.
        vCustomLoadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject =new JsonObject();

                // The request body is a single JSON property, for example {"amount":150.0} for an
                // input of "150".
                jsonObject.addProperty("amount", amount);

                Call<APIJsonResult<String>> call = APIHelper.getInstance().doScpWithdraw(jsonObject);
                APIUtils<String> apiUtils = new APIUtils<>();
                // The assignment happens before sendEmptyMessage, so the handler always reads this
                // response rather than an earlier one.
                jsonResultEntity = apiUtils.executeBody(call);
                mHandler.sendEmptyMessage(msg_type_doWithdraw);
            }
        }).start();
    }

    /**
     * Called only from mHandler after a successful load, so withdrawAmountEntity is non-null here.
     */
    private void initView() {
        tvAmount.setText(String.valueOf(withdrawAmountEntity.getAmount()));
        // commission is a percentage, so 0.6 means 0.6% of the amount; showRealityAmount reads it
        // on the next line.
        commission = withdrawAmountEntity.getCommission();
        tvexplain.setText("单次单笔提现手续费为：" + commission +"%。"+res.getString(R.string.withdraw_lbl_remark));
        // This recomputes the net amount from whatever is already in etMoney, using the freshly
        // loaded rate.
        showRealityAmount();
        tvWithdraLeast.setText(StringUtils.getHtmlStr(res.getString(R.string.withdraw_lbl_two),
                "" + withdrawAmountEntity.getLeastAmount(), "#ffc108"));//起提金额
        // Both branches leave the button grey with no click listener. When the flag is not 0, only
        // the text watcher can enable the button once a valid amount is typed; when it is 0, the
        // button keeps the message built from the last withdrawal date and the day count.
        if (withdrawAmountEntity.getWithdrawFlag() == 0) {
            tvOk.setText(String.format(res.getString(R.string.withdraw_error_tip_one),
                    "" + withdrawAmountEntity.getLastWithdrawDate(),
                    "" + withdrawAmountEntity.getDays()));
            tvOk.setTextColor(res.getColor(com.prilalor.lib.R.color.c_dddddd));
            tvOk.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
            tvOk.setOnClickListener(null);
        }//如果距离上次提现时间比较近，不能进行本次提现
        else {
            tvOk.setText(R.string.withdraw_lbl_four);
            tvOk.setTextColor(res.getColor(com.prilalor.lib.R.color.c_dddddd));
            tvOk.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
            tvOk.setOnClickListener(null);
        }
    }

    private void showRealityAmount(){
        double inputNum = 0; //输入的数字
        String getNum = etMoney.getText().toString();
        if(!StringUtils.isEmpty(getNum)){
            inputNum = Double.parseDouble(getNum);
        }
        //四舍五入取两位小数
        double Num = new BigDecimal((1-commission/100)*inputNum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvWithdrawMore.setText(StringUtils.getHtmlStr(res.getString(R.string.withdraw_realitysum), "\u00A5 " +
                Num, "#ffc108"));
    }

    /**
     * The focus listener reacts only to losing focus: it hides the keyboard and shows a toast.
     */
    private View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                Utils.hideKeyboard(etMoney);
                ToastUtils.show("onFocusChange IS WORK");
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When withdrawFlag is 0, typing never enables the button. Until loadData has delivered
            // withdrawAmountEntity (still loading, or failed), typing does nothing.
            if (withdrawAmountEntity == null) {
                return;
            }
            int withdrawFlag = withdrawAmountEntity.getWithdrawFlag();

            try {
                if (withdrawFlag == 0) {

                } else {
                    String inputNumberStr = s.toString();
                    // The button is enabled only when leastAmount <= value <= amount. Example:
                    // with least 100 and balance 500, "99" disables, "100" and "500" enable,
                    // "500.01" disables. Unparsable text such as "." throws before any view
                    // update; the catch below disables the button, and the shown net amount
                    // keeps its previous value.
                    if (StringUtils.isEmpty(inputNumberStr)
                            || ( Double.parseDouble(inputNumberStr) < withdrawAmountEntity.getLeastAmount() ) //最小提现金额
                            || ( Double.parseDouble(inputNumberStr) > withdrawAmountEntity.getAmount() ) //最大提现金额
                            ) {
                        tvOk.setText(R.string.withdraw_lbl_four);
                        tvOk.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
                        tvOk.setTextColor(res.getColor(com.prilalor.lib.R.color.c_dddddd));
                        tvOk.setOnClickListener(null);
                    } else {
                        tvOk.setText(R.string.withdraw_lbl_four);
                        tvOk.setBackgroundResource(com.prilalor.lib.R.drawable.btn_blue_bg_selector);
                        tvOk.setTextColor(res.getColor(R.color.c_ffffff));
                        tvOk.setOnClickListener(mOnClickListener);
                    }
                    // This runs for amounts both in and out of range, so the shown net amount
                    // follows every parsable input, for example 0.0 once the field is cleared.
                    showRealityAmount();
                }
            } catch (Exception e) {
                // The label is not reset here; only the button's colours change and its listener
                // is removed.
                tvOk.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
                tvOk.setTextColor(res.getColor(com.prilalor.lib.R.color.c_dddddd));
                tvOk.setOnClickListener(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shared by tvOk and the network tip's retry control; other ids are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvOk:

                    // The tvOk listener is attached only after the watcher has parsed this text
                    // successfully and found it in range, so the parse here sees a valid number.
                    double money = Double.parseDouble(etMoney.getText().toString());
                    postdoWithdraw(money);

                    break;
                case R.id.bt_tip_refresh:
                    loadData();
                    break;
                default:
                break;
            }
        }
    };

    /**
     * A Handler created with no looper binds to the looper of the thread that constructs the
     * activity, so both result cases run on the main thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case msg_type_getWithdrawAmount:

                    APIJsonResult<WithdrawAmountEntity> withdrawAmountEntityJsonResultEntity = (APIJsonResult<WithdrawAmountEntity>)msg.obj;

                    // On failure the tip view is shown so the user can retry, and
                    // withdrawAmountEntity keeps any value from an earlier load.
                    if (withdrawAmountEntityJsonResultEntity.isSuccess()) {
                        withdrawAmountEntity = withdrawAmountEntityJsonResultEntity.getDatas();
                        tipInfoLinearLayout.hide();
                        initView();
                    } else {
                        tipInfoLinearLayout.show();
                    }
                    llLoading.hide();

                    break;

                case msg_type_doWithdraw:

                    String code = jsonResultEntity.getCode();
                    // Starts with the generic error text; the checks below replace it only for the
                    // three known failure codes.
                    int errMsg = com.prilalor.lib.R.string.error_999999;
                    vCustomLoadingDialog.hide();

                    if (jsonResultEntity.isSuccess()) {
                        // On success a dialog confirms the withdrawal, and its confirm button
                        // closes this activity.
                        VCustomDialog vCustomDialog = new VCustomDialog(FaceWithdrawActivity.this, new VCustomDialog.DialogClick() {
                            @Override
                            public void onClick(View view) {
                                FaceWithdrawActivity.this.finish();
                            }

                            @Override
                            public void onCancelClick(View view) {

                            }
                        });
                        vCustomDialog.setCusTitle(res.getString(R.string.withdraw_success_tip_title));
                        vCustomDialog.setCusContent(res.getString(R.string.withdraw_success_tip_remark));
                        vCustomDialog.setCenterTitle(res.getString(com.prilalor.lib.R.string.common_ok_lbl));
                        vCustomDialog.show();
                    } else {
                        // Any failure code other than these three, including null, shows the
                        // generic error_999999 text.
                        if ("000001".equals(code)) {
                            errMsg = R.string.withdraw_error_000001;
                        } else if ("000002".equals(code)) {
                            errMsg = R.string.withdraw_error_000002;
                        } else if ("000003".equals(code)) {
                            errMsg = R.string.withdraw_error_000003;
                        }
                        ToastUtils.show(errMsg);
                    }

                    break;

                default:

                    break;
            }
        }
    };

    /**
     * Both lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Handles the three views wired in the view binder. Back closes the screen, tv_right opens the
     * withdrawal records and the help icon opens a web page.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_face_help})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The argument 2 is passed through unchanged to
                // WithdrawRecordActivity.goWithdrawRecordActivity.
                WithdrawRecordActivity.goWithdrawRecordActivity(this, 2);
                break;
            case R.id.iv_face_help:
                // WebViewActivity receives its page title and address through the "title" and
                // "url" extras.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", res.getString(R.string.withdraw_error_tip_two));
                intent.putExtra("url","http://h5.example/agreement/qrcodewithdrawrule.html");
                startActivity(intent);
                break;
        }
    }
}
