/*
 * Lets the user edit a notice text, prefilled from the locally stored "userNotice" value, while a
 * counter shows how many of 200 characters remain. Tapping the right title item shows a loading
 * dialog and sends the trimmed text on a worker thread. The result returns through mHandler on the
 * UI thread, which dismisses the dialog and, on success, stores the text locally and closes the
 * screen; otherwise it shows a network tip. The left title item hides the keyboard, then closes
 * the screen after a short delay.
 */
package com.prilalor.business.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.prilalor.business.net.APIHelper;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class NoticeActivity extends BaseActivity {

    @Bind(R.id.titleFour)
    TitleFourView titleFour;
    @Bind(R.id.etFeedback)
    EditText etFeedback;
    @Bind(R.id.tvAvailable)
    TextView tvAvailable;

    private VCustomLoadingDialog vCustomLoadingDialog;
    /**
     * The msg.what value the worker thread posts and handleMessage matches; it is the only message
     * type handled here.
     */
    private final int msgType_updateStoreInfo = 0;

    /**
     * Created while the activity is constructed on the UI thread, so handleMessage runs there and
     * may touch the dialog and views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case msgType_updateStoreInfo:
                    vCustomLoadingDialog.dismiss();
                    APIJsonResult<String> jsonResultEntity = (APIJsonResult<String>) msg.obj;
                    if(jsonResultEntity.isSuccess()){
                        // The text is read again from etFeedback here rather than taken from the
                        // request, and saved under the same "userNotice" key that onCreate
                        // restores from.
                        LocalSharedPreferences.setPreferenStr(NoticeActivity.this,"userNotice", etFeedback.getText().toString().trim());
                        finish();
                    }else{
                        // Every unsuccessful result shows the same network tip, and the screen
                        // stays open for another try.
                        ToastUtils.show(R.string.comm_network_toast_tip);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notice);
        ButterKnife.bind(this);

        titleFour.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(etFeedback);

                // 隐藏键盘后延迟关闭页面
                Timer timer = new Timer();
                // TimerTask.run executes on the timer's own thread after 200 ms, giving the
                // keyboard time to hide. Cancelling inside the task ends that timer thread after
                // its single run.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                        timer.cancel();
                    }
                },200);
            }
        });
        // Created before the submit listener is attached, because that listener shows it.
        vCustomLoadingDialog = new VCustomLoadingDialog(this);

        // The watcher is added before setText, so restoring the saved text also fires
        // afterTextChanged and the counter is correct from the start.
        etFeedback.addTextChangedListener(new EditChangedListener());
        String strNotice = LocalSharedPreferences.getPreferenStr(this,"userNotice");
        etFeedback.setText(strNotice);
        // This moves the cursor to the end of the restored text, and only when the stored text is
        // not empty.
        if(StringUtils.isNotEmpty(strNotice))
            etFeedback.setSelection(strNotice.length());

        titleFour.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown on the UI thread before the worker starts, and dismissed only in
                // handleMessage.
                vCustomLoadingDialog.show();

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        JsonObject jsonObject = new JsonObject();
                        // The body is a JSON object with one "notice" property holding the trimmed
                        // text; for example, "  hi " is sent as "hi".
                        jsonObject.addProperty("notice", etFeedback.getText().toString().trim());

                        Call<APIJsonResult<String>> call = APIHelper.getInstance().setSendPrice(jsonObject);
                        APIUtils<String> apiUtils = new APIUtils<>();
                        // The request result is obtained on this worker thread, away from the UI
                        // thread, then handed to mHandler inside a Message.
                        APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                        Message msg = Message.obtain();
                        msg.what = msgType_updateStoreInfo;
                        msg.obj = apiJsonResult;
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // This only warns when there is no connection; the page stays usable.
        if(!Utils.haveInternet()){
            ToastUtils.show(getResources().getString(R.string.comm_network_toast_tip));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics agent.
        MobclickAgent.onPause(this);
    }


    /**
     * 监听edittext输入
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Remaining is 200 minus the current length, formatted into notice_tip and parsed as HTML.
         * For example, 35 characters shows 165, and text longer than 200 characters yields a
         * negative count.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            //剩余可输入字数，上限200字
            tvAvailable.setText(Html.fromHtml(getString(R.string.notice_tip, 200 - editable.toString().length())));

        }

    }

}
