/*
 * Login screen: it takes a phone number and password and keeps the login button enabled only while
 * both are non-blank. A tap validates the input, shows a loading dialog and runs the login request
 * on a worker thread. The worker keeps the returned user in userInfoEntity, sets the push alias
 * and session id, then posts the result to mHandler. On the main thread, mHandler saves the
 * profile to shared preferences, updates RongCloud state and opens MainActivity. A touch outside
 * the focused input hides the soft keyboard.
 */
package com.prilalor.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.bean.UserInfoEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.rongcloud.RongCloudEvent;
import com.prilalor.lib.R;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.common.PushSet;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.CheckUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.VCustomLoadingDialog;

import io.rong.imlib.model.UserInfo;

import retrofit2.Call;

/**
 * @描述: 登录页
 */

public class LoginActivity extends BaseActivity {

    /**
     * These views are assigned by the generated binder during ButterKnife.bind in onCreate, so
     * they stay null until that call and any use must come after it.
     */
    @Bind(com.prilalor.newbusiness.R.id.et_login_number)
    EditText etLoginNumber;
    @Bind(com.prilalor.newbusiness.R.id.et_login_pwd)
    EditText etLoginPwd;
    @Bind(com.prilalor.newbusiness.R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @Bind(com.prilalor.newbusiness.R.id.btn_login)
    Button btnLogin;
    @Bind(com.prilalor.newbusiness.R.id.iv_login_agree)
    TextView ivLoginAgree;
    @Bind(com.prilalor.newbusiness.R.id.iv_login_statement)
    TextView ivLoginStatement;
    @Bind(com.prilalor.newbusiness.R.id.llLoading)
    LoadingLinearLayout llLoading;
    @Bind(com.prilalor.newbusiness.R.id.ly_personal)
    RelativeLayout lyPersonal;

    private static final int msgType_userLogin = 0;

    private String userPwd;                 // 用户的密码(未加密)
    private String userPwdEncrypt;         // 用户的加密后的密码
    /**
     * A new dialog is created for each login attempt; it is dismissed by mHandler when the result
     * arrives or in onDestroy.
     */
    private VCustomLoadingDialog vCustomLoadingDialog;
    /**
     * The worker thread writes this only for a successful result with data, before it sends its
     * message; mHandler reads it on the main thread.
     */
    private UserInfoEntity userInfoEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prilalor.newbusiness.R.layout.act_login);
        // Must run right after setContentView so the annotated fields are filled before the lines
        // below use them.
        ButterKnife.bind(this);

        // The button starts disabled with the white look; the check below and textWatcher switch
        // it to the blue, enabled look.
        btnLogin.setBackgroundResource(R.drawable.btn_white_bg_selector);
        btnLogin.setEnabled(false);
        btnLogin.setTextColor(getResources().getColorStateList(R.color.c_dddddd));

        etLoginNumber.addTextChangedListener(textWatcher);
        etLoginPwd.addTextChangedListener(textWatcher);

        // Uses the same both-fields-non-blank test as textWatcher, applied once to text already
        // present at creation, since the watcher only reacts to later edits.
        if (etLoginNumber.getText() != null && !etLoginNumber.getText().toString().trim().equals("")
                && etLoginPwd.getText() != null && !etLoginPwd.getText().toString().trim().equals("")) {
            btnLogin.setBackgroundResource(R.drawable.btn_blue_bg_selector);
            btnLogin.setEnabled(true);
            btnLogin.setTextColor(getResources().getColorStateList(com.prilalor.newbusiness.R.color.c_ffffff));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This only warns, each time the screen becomes visible; the check in the login tap is
        // what actually blocks the request.
        if (!Utils.haveInternet()) {
            ToastUtils.show(getResources().getString(R.string.comm_network_toast_tip));
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity
        // window it was shown in, for example when the screen closes while a request is running.
        if (vCustomLoadingDialog != null) {
            vCustomLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hide the keyboard if the touch lands outside the focused input, then
        // continue with normal Activity dispatch so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent, the same order
        // Activity uses minus its press-only user-interaction hook.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; a null or non-EditText focus returns false. The bounds are exclusive, so an edge
     * counts as outside. Example: an input at left 40, top 300, 600 wide and 120 high spans x
     * 40-640 and y 300-420; a touch at (100, 350) keeps the keyboard, while one at (100, 500)
     * hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @OnClick({com.prilalor.newbusiness.R.id.tv_forget_pwd, com.prilalor.newbusiness.R.id.btn_login, com.prilalor.newbusiness.R.id.iv_login_statement})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.prilalor.newbusiness.R.id.tv_forget_pwd:       // 忘记密码
                Intent intentForgetPwd = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                intentForgetPwd.putExtra("operation", "ForgetPwd");
                startActivity(intentForgetPwd);
                break;
            case com.prilalor.newbusiness.R.id.btn_login:
                // Checks run in order and stop at the first failure, each with its own toast:
                // network, empty number, empty password, then phone format on the trimmed number.
                if (!Utils.haveInternet()) {
                    ToastUtils.show(getResources().getString(R.string.comm_network_toast_tip));
                    return;
                }
                if (TextUtils.isEmpty(etLoginNumber.getText())) {
                    ToastUtils.show(R.string.login_number_empty);
                    return;
                }
                if (TextUtils.isEmpty(etLoginPwd.getText())) {
                    ToastUtils.show(R.string.login_pwd_empty);
                    return;
                }
                if (!CheckUtils.isPhoneNumberValid(etLoginNumber.getText().toString().trim())) {
                    ToastUtils.show(R.string.login_number_format);
                    return;
                }

                // The dialog is shown before the worker starts and stays up until mHandler
                // dismisses it on the result.
                vCustomLoadingDialog = new VCustomLoadingDialog(LoginActivity.this);
                vCustomLoadingDialog.show();

                userPwd = etLoginPwd.getText().toString().trim();
                // Only the MD5 hash of the trimmed password is sent and later stored as
                // comment_userpwd. The inputs are copied into finals so the worker never reads the
                // views.
                userPwdEncrypt = Utils.md5(userPwd);
                final String phone = etLoginNumber.getText().toString().trim();
                final String pwd = userPwdEncrypt;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The request body carries phone, the hashed password and os fixed to "2".
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("phone", phone);
                        jsonObject.addProperty("password", pwd);
                        jsonObject.addProperty("os", "2");
                        Call<APIJsonResult<UserInfoEntity>> call = APIHelper.getInstance().userLogin(jsonObject);
                        APIUtils<UserInfoEntity> apiUtils = new APIUtils<>();
                        // executeBody returns the result directly, so the call blocks; that is why
                        // the whole request runs on this separate thread.
                        APIJsonResult<UserInfoEntity> apiJsonResult = apiUtils.executeBody(call);
                        // The type and the key user are set on the result before getDatas and
                        // getDatasStr are read from it.
                        apiJsonResult.setKey(new TypeToken<UserInfoEntity>() {}.getType(), "user");
                        if (apiJsonResult.isSuccess() && apiJsonResult.getDatas() != null) {
                            userInfoEntity = apiJsonResult.getDatas();

                            // 设置别名，推送消息的时候，可以通过别名向指定设备推送消息
                            if (userInfoEntity.getPhone() != null && !userInfoEntity.getPhone().equals("")) {
                                PushSet.setAlias(userInfoEntity.getPhone());
                            }


                            // 存储sessionId
                            LocalSharedPreferences.setPreferenStr(LoginActivity.this, "sessionID", apiJsonResult.getDatasStr("sessionId"));
                        }
                        // The result is always posted, success or not, so the handler can dismiss
                        // the dialog and report the outcome on the main thread.
                        Message msg = Message.obtain();
                        msg.what = msgType_userLogin;
                        msg.obj = apiJsonResult;
                        mHandler.sendMessage(msg);
                    }
                }).start();
                break;
            case com.prilalor.newbusiness.R.id.iv_login_statement:
                // 免责声明
                Intent intentWebView = new Intent(LoginActivity.this, WebViewActivity.class);
                intentWebView.putExtra("title", "免责声明");
                intentWebView.putExtra("url", "http://h5.shop-app.example/agreement/merchantsDisclaimer2.html");
                startActivity(intentWebView);
                break;
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so it uses the main looper and
     * handleMessage runs where views and dialogs may be touched.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgType_userLogin:
                    // Dismissed first so the dialog closes on every outcome.
                    vCustomLoadingDialog.dismiss();
                    APIJsonResult<UserInfoEntity> jsonResultEntity = (APIJsonResult<UserInfoEntity>)msg.obj;
                    // Success needs both a successful result and an entity captured by the worker.
                    // Each profile field is then saved to shared preferences, with image paths
                    // prefixed by APIUtils.imgPrefix to form full URLs.
                    if (jsonResultEntity.isSuccess() && userInfoEntity != null) {
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "logoAttachmentUrl", APIUtils.imgPrefix + userInfoEntity.getLogoAttachmentPath());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "company_name", userInfoEntity.getName());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "comment_phone", userInfoEntity.getPhone());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "comment_userpwd", userPwdEncrypt);
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "yyzzAttachmentUrl", APIUtils.imgPrefix + userInfoEntity.getYyzzAttachmentPath());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "cityAddress", userInfoEntity.getCityAddress());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "address", userInfoEntity.getAddress());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "linkman", userInfoEntity.getLinkman());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "linkphone", userInfoEntity.getLinkphone());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "payman", userInfoEntity.getPayMan());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "bankNo", userInfoEntity.getBankNo());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "email", userInfoEntity.getEmail());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "state", userInfoEntity.getState());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "idCard", userInfoEntity.getIdCard());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "bankName", userInfoEntity.getBankName());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "businessStartTime", userInfoEntity.getStartTime());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "businessEndTime", userInfoEntity.getEndTime());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "sendPrice", userInfoEntity.getSendPrice());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "distributionAmount", userInfoEntity.getDistributionAmount());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "distributionFlag", userInfoEntity.getDistributionFlag());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "freeAmount", userInfoEntity.getFreeAmount());
                        LocalSharedPreferences.setPreferenStr(LoginActivity.this, "userNotice", userInfoEntity.getNotice());

                        // A stored id of 0 means none was saved, and changID is then left as it
                        // was. Otherwise changID is true when the new id differs and false when it
                        // matches: stored 42 and new 57 gives true, while 42 and 42 gives false.
                        // The new id is saved only after this comparison.
                        if (LocalSharedPreferences.getPreferenLong(LoginActivity.this, "userIds") != 0) {
                            if (userInfoEntity.getId() != LocalSharedPreferences.getPreferenLong(LoginActivity.this, "userIds")) {
                                RongCloudEvent.getInstance();
                                RongCloudEvent.changID = true;
                            } else {
                                RongCloudEvent.getInstance();
                                RongCloudEvent.changID = false;
                            }
                        }

                        LocalSharedPreferences.setPreferenLong(LoginActivity.this, "userIds", userInfoEntity.getId());
                        LocalSharedPreferences.setPreferenBoolean(LoginActivity.this, "login_state", true);

                        // The RongCloud user is built from the same id as a string, the name and
                        // the full logo URL.
                        UserInfo userInfo = new UserInfo(String.valueOf(userInfoEntity.getId()), userInfoEntity.getName(),
                                Uri.parse(APIUtils.imgPrefix + userInfoEntity.getLogoAttachmentPath()));
                        RongCloudEvent.getInstance().setDataRongCloudUserInfo(userInfo);

                        // 跳转到主页
                        Intent intentMain = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intentMain);
                        // finish removes the login screen so pressing back from MainActivity does
                        // not return here.
                        finish();
                    } else {
                        // Only three failures show a toast: code 000001 for a wrong password, a
                        // timeout for the network message, and code 999999 for the server's own
                        // message. Any other failure just closes the dialog.
                        if ("000001".equals(jsonResultEntity.getCode())) {
                            ToastUtils.show(getResources().getString(R.string.user_wrony_pwd));
                        } else if (jsonResultEntity.isTimeout()) {
                            ToastUtils.show(getResources().getString(R.string.comm_network_toast_tip));
                        } else if ("999999".equals(jsonResultEntity.getCode())) {
                            ToastUtils.show(jsonResultEntity.getMessage());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Enables the button with the blue look only while both fields have non-blank trimmed text;
     * clearing either field, or typing only spaces, switches it back to the disabled white look.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etLoginNumber.getText() != null && !etLoginNumber.getText().toString().trim().equals("")
                    && etLoginPwd.getText() != null && !etLoginPwd.getText().toString().trim().equals("")) {
                btnLogin.setBackgroundResource(R.drawable.btn_blue_bg_selector);
                btnLogin.setEnabled(true);
                btnLogin.setTextColor(getResources().getColorStateList(com.prilalor.newbusiness.R.color.c_ffffff));
            } else {
                btnLogin.setBackgroundResource(R.drawable.btn_white_bg_selector);
                btnLogin.setEnabled(false);
                btnLogin.setTextColor(getResources().getColorStateList(R.color.c_dddddd));
            }
        }
        @Override
        public void afterTextChanged(Editable s) {}
    };
}
