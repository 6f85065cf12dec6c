/*
 * Lets the user set a new password in one of two modes chosen by the "operation" extra:
 * "ForgetPwd" resets the password for the phone number passed in "userPhone", while "ModifyPwd"
 * also shows and requires the current password. The confirm button checks the fields on the main
 * thread, then starts a worker thread that builds a JSON body, runs the API call and posts the
 * result to mHandler tagged with a message type. The handler runs on the main thread, dismisses
 * the loading dialog, and either opens LoginActivity (reset) or saves the new digest in shared
 * preferences and closes (modify). The worker thread passes the digest to the handler through the
 * userPwd field.
 */
package com.prilalor.business.ui.activity;

import android.annotation.SuppressLint;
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
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class SetPwdActivity extends BaseActivity {

    /**
     * It is compared after trim against "ForgetPwd" and "ModifyPwd"; any other non-null value
     * keeps the default title and the confirm button does nothing.
     */
    private String operationPage;//用于判断，页面是修改登录密码还是重置密码
    private Button btnSetpwdConfirm;
    private VCustomLoadingDialog vCustomLoadingDialog;
    private String phone = "";
    /**
     * Holds the Utils.md5 result for the trimmed new password; the worker thread writes it before
     * sending its message, and the modify branch of the handler reads it to save it.
     */
    private String userPwd = "";

    private EditText et_original_pwd,et_new_pwd,et_confirm_pwd;

    /**
     * The what codes that send a worker result to the matching branch of mHandler.
     */
    private static final int MsgType_resetPwd = 0x01;
    private static final int MsgType_modifyPwd = 0x02;
    private static final int MsgType_login = 0x03;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reset_pwd);

        // The extras are read before initView because initView uses operationPage to pick the
        // title and the visible fields.
        Intent intent = getIntent();
        operationPage = intent.getStringExtra("operation");
        phone = intent.getStringExtra("userPhone");

        initView();
    }

    private void initView() {
        TitleFourView titleFourView = (TitleFourView) findViewById(R.id.title_four);
        titleFourView.getTvCenter().setText(getResources().getString(
                com.prilalor.lib.R.string.set_pwd));

        vCustomLoadingDialog = new VCustomLoadingDialog(this);

        // The title starts as the generic set_pwd text and is replaced only when the mode matches.
        if (operationPage != null) {
            if (operationPage.trim().equals("ForgetPwd")) {
                titleFourView.getTvCenter().setText(getResources().getString(
                        com.prilalor.lib.R.string.reset_pwd_title));
                // Shows the keyboard on the first field for this mode after 500 ms; et_new_pwd is
                // looked up further down in this method, so it is assigned before the task reads
                // it. The task cancels its own Timer, so the timer thread stops after one run.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Utils.showKeyboard(et_new_pwd);
                        timer.cancel();
                    }
                }, 500);
            } else if (operationPage.trim().equals("ModifyPwd")) {
                titleFourView.getTvCenter().setText(getResources().getString(
                        com.prilalor.lib.R.string.modify_pwd_title));
                // The original-password row is made visible only in modify mode, matching the
                // extra check the confirm branch does for that mode.
                findViewById(R.id.rl_original_pwd).setVisibility(View.VISIBLE);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Utils.showKeyboard(et_original_pwd);
                        timer.cancel();
                    }
                }, 500);

            }
        }
        // The title bar and the confirm button share one listener, which branches on the view id;
        // tv_left closes the screen.
        titleFourView.setmOnClickListener(mOnClickListener);

        et_original_pwd = (EditText) findViewById(R.id.et_original_pwd);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);

        btnSetpwdConfirm = (Button) findViewById(R.id.btn_setpwd_confirm);
        btnSetpwdConfirm.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Offline here only shows a toast and the screen stays usable; the same check runs again
        // when confirm is pressed.
        if (!Utils.haveInternet()) {
            ToastUtils.show(getResources().getString(com.prilalor.lib.R.string.comm_network_toast_tip));
            return;
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_left:
                    finish();
                    break;
                case R.id.btn_setpwd_confirm:
                    if (operationPage.trim().equals("ForgetPwd")) {
                        final String newPwd = et_new_pwd.getText().toString().trim();
                        final String confirmPwd = et_confirm_pwd.getText().toString().trim();
                        // The checks run in order and the first failure shows one toast and
                        // returns. Because the text is trimmed, a field with only spaces counts as
                        // empty, and "abc " matches "abc".
                        if (!Utils.haveInternet()) {
                            ToastUtils.show(getResources().getString(com.prilalor.lib.R.string.comm_network_toast_tip));
                            return;
                        } else if (TextUtils.isEmpty(et_new_pwd.getText().toString().trim())) {
                            ToastUtils.show(com.prilalor.lib.R.string.new_pwd_empty);
                            return;
                        } else if (TextUtils.isEmpty(et_confirm_pwd.getText().toString().trim())) {
                            ToastUtils.show(com.prilalor.lib.R.string.confirm_pwd_empty);
                            return;
                        } else if (!newPwd.equals(confirmPwd)) {
                            ToastUtils.show(com.prilalor.lib.R.string.confirm_pwd_unequal);
                            return;
                        }

                        // The dialog is shown before the thread starts; it is dismissed only in
                        // the handler branch that receives this request's message.
                        vCustomLoadingDialog.show();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The digest is kept in the field, not a local, so that it stays
                                // on the activity; the request body is {"phone": phone,
                                // "password": digest}.
                                userPwd = Utils.md5(et_new_pwd.getText().toString().trim());

                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("phone", phone);
                                jsonObject.addProperty("password", userPwd);
                                Call<APIJsonResult<String>> call = APIHelper.getInstance().resetPwd(jsonObject);
                                APIUtils<String> apiUtils = new APIUtils<>();
                                // executeBody returns the result directly, so the request blocks
                                // this worker thread instead of the UI thread.
                                APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                                // The result goes in msg.obj and the type goes in what; mHandler
                                // handles it on the main thread, where touching views is allowed.
                                Message msg = Message.obtain();
                                msg.what = MsgType_resetPwd;
                                msg.obj = apiJsonResult;
                                mHandler.sendMessage(msg);
                            }
                        }).start();

                    } else if (operationPage.trim().equals("ModifyPwd")) {
                        final String newPwd = et_new_pwd.getText().toString().trim();
                        final String confirmPwd = et_confirm_pwd.getText().toString().trim();
                        // Captured as final so the worker thread can use it; only the modify mode
                        // reads this field.
                        final String originalPwd = et_original_pwd.getText().toString().trim();

                        if (!Utils.haveInternet()) {
                            ToastUtils.show(getResources().getString(com.prilalor.lib.R.string.comm_network_toast_tip));
                            return;
                        } else if (TextUtils.isEmpty(et_original_pwd.getText().toString().trim())) {
                            ToastUtils.show(com.prilalor.lib.R.string.original_pwd_empty);
                            return;
                        } else if (TextUtils.isEmpty(et_new_pwd.getText().toString().trim())) {
                            ToastUtils.show(com.prilalor.lib.R.string.new_pwd_empty);
                            return;
                        } else if (TextUtils.isEmpty(et_confirm_pwd.getText().toString().trim())) {
                            ToastUtils.show(com.prilalor.lib.R.string.confirm_pwd_empty);
                            return;
                        } else if (!newPwd.equals(confirmPwd)) {
                            ToastUtils.show(com.prilalor.lib.R.string.confirm_pwd_unequal);
                            return;
                        }

                        vCustomLoadingDialog.show();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                userPwd = Utils.md5(et_new_pwd.getText().toString().trim());

                                JsonObject jsonObject = new JsonObject();
                                // Both passwords are sent as Utils.md5 digests of the trimmed
                                // text, the old one under "oldPassword" and the new one under
                                // "newPassword".
                                jsonObject.addProperty("oldPassword", Utils.md5(originalPwd));
                                jsonObject.addProperty("newPassword", userPwd);
                                Call<APIJsonResult<String>> call = APIHelper.getInstance().updatePwd(jsonObject);
                                APIUtils<String> apiUtils = new APIUtils<>();
                                APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                                Message msg = Message.obtain();
                                msg.what = MsgType_modifyPwd;
                                msg.obj = apiJsonResult;
                                mHandler.sendMessage(msg);
                            }
                        }).start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MsgType_resetPwd:
                    vCustomLoadingDialog.dismiss();
                    // The cast is unchecked and relies on each worker thread putting an
                    // APIJsonResult<String> in obj under its own what code.
                    APIJsonResult<String> jsonResultEntity = (APIJsonResult<String>) msg.obj;
                    // On success the reset flow sends the user to log in again and closes this
                    // screen; on failure it shows the server message and keeps the entered text so
                    // the user can retry.
                    if (jsonResultEntity.isSuccess()) {
                        Intent intentLogin = new Intent(SetPwdActivity.this, LoginActivity.class);

                        startActivity(intentLogin);
                        finish();
                    } else {
                        ToastUtils.show(jsonResultEntity.getMessage());
                    }
                    break;
                case MsgType_modifyPwd:
                    vCustomLoadingDialog.dismiss();

                    APIJsonResult<String> modifyPwdResult = (APIJsonResult<String>) msg.obj;
                    if (modifyPwdResult.isSuccess()) {
                        // After a successful change, the userPwd digest saved by the worker thread
                        // is stored under "comment_userpwd" before the screen closes.
                        ToastUtils.show(com.prilalor.lib.R.string.user_pwd_success);
                        //将用户的密码存入共享参数中
                        LocalSharedPreferences.setPreferenStr(SetPwdActivity.this,
                                "comment_userpwd", userPwd);
                        finish();
                    } else {
                        // On failure the screen stays open with the server message, and nothing is
                        // stored.
                        ToastUtils.show(modifyPwdResult.getMessage());
                    }
                    break;
            }
        }
    };
}
