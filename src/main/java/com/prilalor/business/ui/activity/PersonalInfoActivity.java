/*
 * Shows the stored shop logo and name, and routes three actions through one onClick: picking and
 * uploading a new head image, opening ChangeShopNameActivity, and logging out after confirmation.
 * The picked image is uploaded from its saved file together with the stored attachmentId on a
 * worker thread. mHandler then shows the image on the UI thread and stores the returned path.
 * Logging out sends a logout request in the background, clears login state, resets the push alias,
 * signs out of RongIM, and opens LoginActivity while finishing the stacked activities.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalor.business.common.Constant;
import com.prilalor.business.net.APIHelper;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.common.PushSet;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ActivityStackUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.RoundImageView;
import com.prilalor.lib.views.SelectPicView;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PersonalInfoActivity extends BaseActivity {

    private final String Tag = "======== PersonalInfoActivity ========";

    @Bind(R.id.title_four)
    TitleFourView titlefour;
    @Bind(R.id.rl_SetHead)
    RelativeLayout rlSetHead;
    @Bind(R.id.rl_SetshopName)
    RelativeLayout rlSetshopName;
    @Bind(R.id.iv_Head)
    RoundImageView ivHead;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.tvExit)
    TextView tvExit;

    private VCustomDialog vCustomDialog;
    private VCustomLoadingDialog vCustomLoadingDialog;
    /**
     * 抽象上传图片选择控件
     */
    public SelectPicView selectPicView;
    /**
     * Set when the picker returns a bitmap, but shown in ivHead only after the upload succeeds.
     */
    private Drawable headDrawable;// 上传图片选择器选择的图片

    /**
     * Handler Type
     */
    private final int MSGTYPE_UPLOADIMAGE = 1;// 上传头像图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_personalinfo);
        ButterKnife.bind(this);
        vCustomLoadingDialog = new VCustomLoadingDialog(this);

        // Loads the logo from the stored URL, using the morentupian drawable as the display option
        // for missing or failed images.
        ImageLoader.getInstance().displayImage(LocalSharedPreferences.getPreferenStr(this, "logoAttachmentUrl"), ivHead, Utils.getDisplayImageOptions(R.drawable.morentupian));
        tvShopName.setText(LocalSharedPreferences.getPreferenStr(this, "company_name"));

        titlefour.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Read again on every start, so a name changed in ChangeShopNameActivity appears on
        // return.
        tvShopName.setText(LocalSharedPreferences.getPreferenStr(this, "company_name"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        selectPicView.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(
            {R.id.rl_SetHead,
                    R.id.rl_SetshopName, R.id.tvExit})
    public void onClick(View view) {
        switch (view.getId()) {
            /**
             * 头像
             */
            case R.id.rl_SetHead:
                // This path must match the directory and file name given to the picker below,
                // because the upload reads the image from this file rather than from the returned
                // bitmap.
                final String strHeadPath = Environment.getExternalStorageDirectory().getPath() + File.separator + Constant.IMAGES_DIR + File.separator + "headImage.jpg";
                selectPicView = new SelectPicView(this);
                selectPicView.showPic();
                selectPicView.setImagesPath(Constant.IMAGES_DIR);
                selectPicView.setImagesName("headImage.jpg");
                selectPicView.setClickPic(new SelectPicView.ClickPic() {
                    @Override
                    public void getPic(Bitmap bitmap) {
                        headDrawable = new BitmapDrawable(bitmap);
                        // Outside touches cannot dismiss the dialog, so it stays up until
                        // handleMessage dismisses it.
                        vCustomLoadingDialog.setCanceledOnTouchOutside(false);
                        vCustomLoadingDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String attachmentId = LocalSharedPreferences.getPreferenStr(PersonalInfoActivity.this, "attachmentId");

                                File file = new File(strHeadPath);
                                // The file goes as an image/jpeg part and attachmentId as a form
                                // part; both are passed to upUserImage.
                                RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                                RequestBody attachmentIdRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), attachmentId);
                                Call<APIJsonResult<String>> call = APIHelper.getInstance().upUserImage(fileRequestBody, attachmentIdRequestBody);
                                APIUtils<String> apiUtils = new APIUtils<>();
                                APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                                Message msg = Message.obtain();
                                msg.what = MSGTYPE_UPLOADIMAGE;
                                msg.obj = apiJsonResult;
                                mHandler.sendMessage(msg);
                            }
                        }).start();

                    }

                    @Override
                    public void getPic(String s) {
                        // The String overload of getPic receives a message from the picker, which
                        // is shown as a toast.
                        ToastUtils.show(s);
                    }
                });
                break;
            /**
             * 店铺名称
             */
            case R.id.rl_SetshopName:
                Intent intent = new Intent(PersonalInfoActivity.this, ChangeShopNameActivity.class);
                // No result is awaited; onStart reloads the name when this screen returns.
                startActivity(intent);
                break;
            /**
             * 退出登录
             */
            case R.id.tvExit:
                vCustomDialog = new VCustomDialog(PersonalInfoActivity.this, new VCustomDialog.DialogClick() {
                    @Override
                    public void onClick(View v) {
                        // The logout request's result is ignored, and the login flag and session
                        // id are cleared only after it returns. Navigation below proceeds without
                        // waiting for it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Call<APIJsonResult<String>> call = APIHelper.getInstance().logout();
                                APIUtils<String> apiUtils = new APIUtils<>();
                                apiUtils.executeBody(call);
                                LocalSharedPreferences.setLoginState(false);
                                LocalSharedPreferences.setSessionID("");
                            }
                        }).start();
                        //重置推送别名
                        PushSet.setAlias("000000");

                        Intent intentLogin = new Intent(PersonalInfoActivity.this, LoginActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                        // LoginActivity instance before it is shown.
                        intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentLogin);
                        RongIM.getInstance().logout();
                        //清空Activity栈
                        ActivityStackUtils.getInstance().finishAllActivity(PersonalInfoActivity.this);
                    }

                    @Override
                    public void onCancelClick(View v) {

                    }
                });
                // Only the DialogClick onClick path logs out; onCancelClick does nothing.
                vCustomDialog.setCusContent("确定退出登录?");
                vCustomDialog.show();
                break;
        }
    }

    /**
     * Built while the activity is constructed on the UI thread, so the upload result is handled
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSGTYPE_UPLOADIMAGE:// 上传头像
                    vCustomLoadingDialog.dismiss();
                    APIJsonResult<String> jsonResultEntity = (APIJsonResult<String>) msg.obj;
                    if (jsonResultEntity.isSuccess()) {
                        // The newly picked image is shown whenever the upload succeeds, even if no
                        // attachmentPath comes back.
                        ivHead.setImageDrawable(headDrawable);
                        // The stored URL is APIUtils.imgPrefix followed by the returned path; for
                        // example, path "a/1.jpg" becomes imgPrefix + "a/1.jpg", which onCreate
                        // loads next time.
                        if (jsonResultEntity.getDatasStr("attachmentPath") != null) {

                            String imgPath = jsonResultEntity.getDatasStr("attachmentPath");
                            LocalSharedPreferences.setPreferenStr(PersonalInfoActivity.this, "logoAttachmentUrl", APIUtils.imgPrefix + imgPath);
                        }
                    } else {
                        // On failure, ivHead and the stored logo URL are left unchanged, and the
                        // head_defeated tip is shown.
                        ToastUtils.show(R.string.head_defeated);
                    }
                    break;


                default:
                    break;
            }
        }
    };
}
