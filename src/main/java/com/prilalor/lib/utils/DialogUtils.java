/*
 * Static helpers that build and show VCustomDialog prompts on the activity
 * BaseActivity.getCurrActivity returns, plus a factory for the loading dialog. showPhone wires the
 * confirm button to place a phone call, while showDialog passes the caller's click handler through
 * unchanged.
 */
package com.prilalor.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.R;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.lib.views.VCustomLoadingDialog;

public class DialogUtils {
	public static void showPhone(int title, String content, final String phone) {
		VCustomDialog vDialog = new VCustomDialog(BaseActivity.getCurrActivity(), new VCustomDialog.DialogClick() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL dials without a confirmation screen, and Android only lets it start
				// when the app holds the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				BaseApplication.currentActivity.startActivity(intent);
			}

			@Override
			public void onCancelClick(View v) {

			}
		});
		vDialog.setCusTitle(title);
		vDialog.setCusContent(content);
		vDialog.setCancelTitle(R.string.phone_later_call_lbl);
		vDialog.setOkTitle(R.string.phone_call_lbl);
		vDialog.show();
	}

	public static void showDialog(int title, String content, int leftStr, int rightStr, final VCustomDialog.DialogClick dialogClick) {
		VCustomDialog vDialog = new VCustomDialog(BaseActivity.getCurrActivity(), dialogClick);
		// A title of 0 means no title resource, so setCusTitle is skipped.
		if (title != 0) {
			vDialog.setCusTitle(title);
		}
		vDialog.setCusContent(content);
		vDialog.setCancelTitle(leftStr);
		vDialog.setOkTitle(rightStr);
		vDialog.show();

	}

	public static VCustomLoadingDialog getLoadingDialog(Context context) {
		return new VCustomLoadingDialog(context);
	}
}
