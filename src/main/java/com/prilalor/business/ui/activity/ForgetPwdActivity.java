/*
 * Runs the first step of password recovery. A tap on the code button checks the phone number,
 * starts a 60-second countdown on that button and asks the server whether the account exists;
 * "next step" sends the phone and the typed code for checking and, on success, opens
 * SetPwdActivity. Network calls and the countdown run on their own threads and post Messages to
 * mHandler, which does all view updates on the main thread. iTime is shared by the click listener,
 * the ToTime thread, the handler and onDestroy, and the verification thread writes phone before
 * posting its result.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.prilalor.business.net.APIHelper;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.CheckUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;

import retrofit2.Call;

/**
 * 功能说明：忘记密码第一步
 */
public class ForgetPwdActivity extends BaseActivity {
    /**
     * 获取验证码按钮的倒计时秒数，-1 以下表示未在倒计时
     */
    private int iTime = -1;

    /**
     * Message.what codes that mHandler switches on; the three values must stay distinct or one
     * kind of message would be handled as another.
     */
    private static final int MsgType_ValidateCode = 1;
    private static final int To_Time = 2;
    private static final int MsgType_CheckAccount = 3;

    private EditText et_number;
    private EditText et_verification;
    private Button btn_login_time;
    private Button btnNextStep;
    private String operationPage;
    /**
     * Written on the verification thread after the call returns and before its message is posted,
     * so the handler forwards the number that was checked, not whatever is typed later.
     */
    private String phone = "";
    /**
     * A new dialog is created and shown on each accepted next-step tap, and it is dismissed only
     * in the MsgType_ValidateCode branch of mHandler.
     */
    private VCustomLoadingDialog vCustomLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forget_pwd);
        initView();
    }

    /**
     * The title view gets the same listener as the two buttons; the listener's R.id.tv_left case
     * is what closes the screen.
     */
    private void initView() {

        TitleFourView titleFourView = (TitleFourView) findViewById(R.id.title_four);
        et_number = (EditText) findViewById(R.id.et_number);
        et_verification = (EditText) findViewById(R.id.et_verification);
        btn_login_time = (Button) findViewById(R.id.btn_login_time);
        btn_login_time.setOnClickListener(mOnClickListener);
        titleFourView.setmOnClickListener(mOnClickListener);
        btnNextStep = (Button) findViewById(R.id.btn_next_step);
        btnNextStep.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both button paths run their checks in a fixed order (network, then number, then
            // format or code), and the first failure shows a toast and returns before any thread
            // starts.
            switch (v.getId()) {


                case R.id.btn_login_time:

                    if (!Utils.haveInternet()) {
                        ToastUtils.show(getResources().getString(com.prilalor.lib.R.string.comm_network_toast_tip));
                        return ;
                    }

                    if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
                        ToastUtils.show(com.prilalor.lib.R.string.login_number_empty);
                        return ;
                    }
                    if (!CheckUtils.isPhoneNumberValid(et_number.getText().toString().trim())) {
                        ToastUtils.show(com.prilalor.lib.R.string.login_number_format);
                        return ;
                    }

                    // A new countdown starts only when none is running; because the button is also
                    // disabled, a second tap during the countdown does nothing. iTime is set to 60
                    // before the thread starts, so its first tick shows "60s".
                    if (iTime <= -1) {
                        iTime = 60;
                        ToTime toTime = new ToTime();
                        toTime.start();

                        btn_login_time.setEnabled(false);
                        btn_login_time.setBackgroundResource(com.prilalor.lib.R.drawable.btn_gray_bg);

                        // Focus moves to the code field at once, without waiting for the account
                        // check; a successful check repeats the same calls.
                        et_verification.setFocusable(true);
                        et_verification.setFocusableInTouchMode(true);
                        et_verification.requestFocus();

                        //检查账号是否存在
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // executeBody hands back the result directly, so the call is made
                                // on this worker thread. The result goes to mHandler instead of
                                // touching views from here.
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("phone", et_number.getText().toString().trim());
                                Call<APIJsonResult<String>> call = APIHelper.getInstance().checkAccount(jsonObject);
                                APIUtils<String> apiUtils = new APIUtils<String>();
                                APIJsonResult<String> jsonResultEntity = apiUtils.executeBody(call);
                                Message msg = Message.obtain();
                                msg.what = MsgType_CheckAccount;
                                msg.obj = jsonResultEntity;
                                mHandler.sendMessage(msg);
                            }
                        }).start();
                    }

                    break;

                case R.id.tv_left:
                    finish();
                    break;

                //下一步
                case R.id.btn_next_step:

                    if (!Utils.haveInternet()) {
                        ToastUtils.show(getResources().getString(com.prilalor.lib.R.string.comm_network_toast_tip));
                        return ;
                    }

                    // Unlike the code-button path, this empty test uses untrimmed text, so a
                    // number made only of spaces passes it and is rejected by the format check
                    // instead.
                    if (TextUtils.isEmpty(et_number.getText())) {
                        ToastUtils.show(com.prilalor.lib.R.string.login_number_empty);
                        return ;
                    }

                    if (TextUtils.isEmpty(et_verification.getText())) {
                        ToastUtils.show(com.prilalor.lib.R.string.login_verification_empty);
                        return ;
                    }
                    if (!CheckUtils.isPhoneNumberValid(et_number.getText().toString().trim())) {
                        ToastUtils.show(com.prilalor.lib.R.string.login_number_format);
                        return ;
                    }
                    vCustomLoadingDialog = new VCustomLoadingDialog(ForgetPwdActivity.this);
                    vCustomLoadingDialog.show();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("phone", et_number.getText().toString().trim());
                            jsonObject.addProperty("code", et_verification.getText().toString().trim());

                            Call<APIJsonResult<String>> call = APIHelper.getInstance().
                                    checkVerificationCode(jsonObject);

                            APIUtils<String> apiUtils = new APIUtils<String>();

                            APIJsonResult<String> jsonResultEntity = apiUtils.executeBody(call);
                            // Set before sendMessage so the value is in place when the handler
                            // reads it on the main thread.
                            phone = et_number.getText().toString().trim();
                            Message msg = Message.obtain();
                            msg.what = MsgType_ValidateCode;
                            msg.obj = jsonResultEntity;
                            mHandler.sendMessage(msg);

                        }
                    }).start();

                    break;
                default:
                    break;
            }
        }
    };



    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main thread's Looper and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MsgType_ValidateCode:
                    vCustomLoadingDialog.dismiss();
                    APIJsonResult apiJsonResultLoginEntity = (APIJsonResult) msg.obj;

                    // On failure the server's message is shown and the user stays here. On success
                    // SetPwdActivity gets operation "ForgetPwd" and the verified phone; this
                    // activity is not finished, so back returns to it.
                    if (!apiJsonResultLoginEntity.isSuccess()) {
                        ToastUtils.show(apiJsonResultLoginEntity.getMessage());
                        return ;
                    }

                    Intent intentSetPwd = new Intent(ForgetPwdActivity.this, SetPwdActivity.class);
                    intentSetPwd.putExtra("operation","ForgetPwd");
                    intentSetPwd.putExtra("userPhone", phone);
                    startActivity(intentSetPwd);
                    break;

                case To_Time:
                    // Ticks while iTime is 60 down to 0 show "60s" … "0s"; the last tick, sent
                    // once iTime reaches -1, restores the button's background and text and enables
                    // it again.
                    if (iTime > -1) {
                        btn_login_time.setText(iTime + "s");
                    } else {
                        btn_login_time.setEnabled(true);
                        btn_login_time.setBackgroundResource(com.prilalor.lib.R.drawable.btn_blue_bg);
                        btn_login_time.setText(getResources().getString(com.prilalor.lib.R.string.login_obtain_btn));
                    }
                    break;

                case MsgType_CheckAccount:
                    APIJsonResult jsonResultEntity = (APIJsonResult) msg.obj;
                    // Success only refocuses the code field, code "000001" shows the
                    // user-not-exist text, and any other failure shows the server's message. The
                    // countdown keeps running in every case.
                    if (jsonResultEntity.isSuccess()) {
                        et_verification.setFocusable(true);
                        et_verification.setFocusableInTouchMode(true);
                        et_verification.requestFocus();
                    } else if ("000001".equals(jsonResultEntity.getCode())) {

                        ToastUtils.show(com.prilalor.lib.R.string.user_not_exist);

                    } else {
                        ToastUtils.show(jsonResultEntity.getMessage());

                    }
                    break;
            }
        }
    };

    /**
     * Sends one To_Time tick about every second and decrements iTime after each tick. It sends 62
     * ticks for 60 through -1 and exits right after the last one, with iTime at -1.
     */
    class ToTime extends Thread {
        @Override
        public void run() {

            // The tick for -1, sent after the loop, re-enables the button; the thread ends with it,
            // so a tap on the re-enabled button never finds this thread still counting.
            while (iTime > -1) {

                mHandler.sendEmptyMessage(To_Time);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                iTime--;
            }
            mHandler.sendEmptyMessage(To_Time);
        }

    }


    @Override
    protected  void  onStart()  {
        // Only warns when the screen becomes visible with no network; nothing is blocked here,
        // since each button checks the network again when tapped.
        super.onStart();

        if (!Utils.haveInternet()) {
            ToastUtils.show(getResources().getString(com.prilalor.lib.R.string.comm_network_toast_tip));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown thread at its next tick.
        iTime = -2;
    }

}
