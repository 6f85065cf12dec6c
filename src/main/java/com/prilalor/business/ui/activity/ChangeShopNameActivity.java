/*
 * Edits the store name. The field starts with the saved company_name. The right title button
 * validates the trimmed input, then a background thread sends {"shopName": name} through
 * APIHelper. The result comes back to mHandler on the main thread, which closes the loading
 * dialog. On success it saves the new name and finishes; otherwise it shows the server's message
 * or a network tip. newName carries the submitted value from the click to the handler.
 */
package com.prilalor.business.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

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

import retrofit2.Call;

/**
 * 修改店铺名称。保存成功后新名称存为 company_name，PersonalInfoActivity 在 onStart 里重新读取。
 */
public class ChangeShopNameActivity extends BaseActivity {

    private TitleFourView titleFour;
    private EditText etShopName;
    private VCustomLoadingDialog vCustomLoadingDialog;
    /**
     * Message code for the save result, and the only code mHandler handles.
     */
    private final int msgType_updateShopName = 0;
    /**
     * 正在保存的名称，保存成功后写入 company_name
     */
    private String newName;

    /**
     * Created on the main thread when the activity is built, so handleMessage runs on the main
     * thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgType_updateShopName:
                    vCustomLoadingDialog.dismiss();
                    APIJsonResult<String> jsonResultEntity = (APIJsonResult<String>) msg.obj;
                    // The name is saved locally only after the server accepts it, so a failed save
                    // leaves company_name unchanged.
                    if (jsonResultEntity.isSuccess()) {
                        LocalSharedPreferences.setPreferenStr(ChangeShopNameActivity.this, "company_name", newName);
                        ToastUtils.show(R.string.screens_change_shop_name_success);
                        finish();
                    } else if (StringUtils.isNotEmpty(jsonResultEntity.getMessage())) {
                        ToastUtils.show(jsonResultEntity.getMessage());
                    } else {
                        ToastUtils.show(R.string.comm_network_toast_tip);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_shop_name);
        titleFour = (TitleFourView) findViewById(R.id.shopname_title);
        etShopName = (EditText) findViewById(R.id.shopname_edit);
        vCustomLoadingDialog = new VCustomLoadingDialog(this);

        String shopName = LocalSharedPreferences.getPreferenStr(this, "company_name");
        etShopName.setText(shopName);
        if (StringUtils.isNotEmpty(shopName)) {
            // Puts the cursor after the prefilled name. This is skipped for a null or empty name.
            etShopName.setSelection(shopName.length());
        }

        titleFour.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leaving so it does not stay open over the previous
                // page.
                Utils.hideKeyboard(etShopName);
                finish();
            }
        });
        titleFour.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the checks, so input of only spaces counts as empty and is
                // rejected.
                final String name = etShopName.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.show(R.string.screens_change_shop_name_empty);
                    return;
                }
                if (!Utils.haveInternet()) {
                    ToastUtils.show(R.string.comm_network_toast_tip);
                    return;
                }
                // Set before the request starts, so the handler saves exactly the submitted text.
                newName = name;
                vCustomLoadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("shopName", name);

                        // executeBody runs the call on this worker thread. The result is posted to
                        // mHandler rather than touching the UI here.
                        Call<APIJsonResult<String>> call = APIHelper.getInstance().updateShopNameInfo(jsonObject);
                        APIUtils<String> apiUtils = new APIUtils<>();
                        APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                        Message msg = Message.obtain();
                        msg.what = msgType_updateShopName;
                        msg.obj = apiJsonResult;
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        });
    }
}
