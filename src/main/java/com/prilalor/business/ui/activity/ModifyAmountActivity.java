/*
 * Lets the user edit the stored "sendPrice" amount and save it to the server. onCreate fills the
 * field from local preferences, limits typing with a money input filter and wires both ends of the
 * title bar. The left button hides the keyboard and then closes the screen. The right button
 * checks the text and posts it from a background thread, which hands the JsonResultEntity to
 * mHandler. On the main thread, mHandler dismisses the loading dialog, then either stores the new
 * value locally and finishes or shows the server's message.
 */
package com.prilalor.business.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prilalor.business.net.ServerHelper;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.JsonKeyConstant;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.JsonResultEntity;
import com.prilalor.lib.utils.CheckUtils;
import com.prilalor.lib.utils.MoneyInputFilter;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyAmountActivity extends BaseActivity {

	@Bind(R.id.title_four)
	TitleFourView titleFour;
	@Bind(R.id.tv_login_number)
	EditText tvLoginNumber;
	@Bind(R.id.ly_personal)
	LinearLayout lyPersonal;

	/**
	 * The worker thread puts this code in msg.what and mHandler's switch matches on it. Being a
	 * final int with a constant value lets it serve as a case label.
	 */
	private final int msgType_updateStoreInfo = 0;

	private VCustomLoadingDialog vCustomLoadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_modify_amount);
		ButterKnife.bind(this);

		titleFour.getTvLeft().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.hideKeyboard(tvLoginNumber);
				// The activity finishes 200 ms after the keyboard is hidden. The Timer runs
				// finish() on its own thread, not the main thread, then ends that thread.
				Timer timer = new Timer();
				TimerTask tt = new TimerTask() {
					@Override
					public void run() {
						ModifyAmountActivity.this.finish();
						timer.cancel();
					}
				};
				timer.schedule(tt, 200);
			}
		});

		vCustomLoadingDialog = new VCustomLoadingDialog(this);

		// A stored value of "0" leaves the field blank. Any other non-empty value is shown with
		// the cursor placed after its last character.
		String strSendPrice = LocalSharedPreferences.getPreferenStr(this,
				"sendPrice");
		if (!strSendPrice.equals("0")) {
			tvLoginNumber.setText(strSendPrice);
			if(StringUtils.isNotEmpty(strSendPrice)){
				tvLoginNumber.setSelection(strSendPrice.length());
			}
			
		}
		InputFilter[] filters = { new MoneyInputFilter() };
		tvLoginNumber.setFilters(filters);

		titleFour.getTvRight().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null == tvLoginNumber.getText()) {

					ToastUtils.show(getResources().getString(R.string.send_hint));
					return;
				}

				// The checks run in order: blank, rejected by CheckUtils.isNumerics (toast asks
				// for an integer), then a leading 0 on more than one character (toast says the
				// amount format is wrong). For example, "05" is refused while "0" and "50" go on
				// to be sent.
				if (tvLoginNumber.getText().toString().trim().equals("")) {

					ToastUtils.show(getResources().getString(R.string.send_hint));
				} else if (!CheckUtils.isNumerics((tvLoginNumber.getText()
						.toString().trim()))) {

					ToastUtils.show("请输入整数");

				} else if (tvLoginNumber.getText().toString().trim()
						.substring(0, 1).equals("0")
						&& tvLoginNumber.getText().toString().trim().length() > 1) {

					ToastUtils.show("输入的金额格式不正确");
				} else {

					// The dialog is shown before the worker starts and is dismissed only when
					// mHandler receives the result.
					vCustomLoadingDialog.show();

					new Thread(new Runnable() {

						@Override
						public void run() {
							// The body is {"sendPrice": trimmed text}. A JSONException is only
							// printed, and the request is still sent.
							JSONObject json = new JSONObject();
							try {
								json.put(
										"sendPrice",
										tvLoginNumber.getText().toString()
												.trim());

							} catch (JSONException e) {
								e.printStackTrace();
							}

							// updateStoreInfo runs on this worker thread, so the main thread stays
							// free while the request is under way.
							JsonResultEntity jsonResultEntity = ServerHelper
									.getInstance().updateStoreInfo(json);

							Message msg = Message.obtain();
							msg.what = msgType_updateStoreInfo;
							msg.obj = jsonResultEntity;
							// The result goes back through mHandler so that the dialog and views
							// are touched on the main thread, where the handler was created.
							mHandler.sendMessage(msg);
						}
					}).start();

				}
			}

		});
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgType_updateStoreInfo:
				vCustomLoadingDialog.dismiss();

				JsonResultEntity jsonResultEntity = (JsonResultEntity) msg.obj;

				// c_success is "000000". On success the trimmed text becomes the new local
				// "sendPrice", so the next visit to this screen starts with it.
				if (JsonKeyConstant.c_success.equals(jsonResultEntity.getCode())) {
					LocalSharedPreferences.setPreferenStr(
							ModifyAmountActivity.this,
							"sendPrice",
							tvLoginNumber.getText().toString().trim());
					ModifyAmountActivity.this.finish();
				} else {
					ToastUtils.show(jsonResultEntity.getMessage());
				}
				break;
			}
		}

	};

	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen's resume and pause to the Umeng analytics agent, paired with onPause
		// below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
