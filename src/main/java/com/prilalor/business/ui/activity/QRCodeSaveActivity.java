/*
 * Draws the shop's QR code inside a bordered view and saves the surrounding layout as a JPEG.
 * initView uses the "qrcode" extra when it is present. Otherwise it fetches the URL on a worker
 * thread and renders it in mHandler, the same way the checkstand screen does. Pressing save
 * captures rlSaveQrcode as a bitmap through createViewBitmap and writes it with
 * saveImageToGallery. The bitmap is then recycled.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalor.business.net.APIHelper;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.views.ImageViewBorder;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.zxing.utils.CreatQRCodeImg;
import com.prilalor.newbusiness.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;

/**
 * Function 二维码保存
 */
public class QRCodeSaveActivity extends BaseActivity {
    private final String Tag = "======== QRCodeSaveActivity ========";
    private static final int MSGTYPE_GETQRCODE = 0;

    @Bind(R.id.title_four)
    TitleFourView titleFour;
    @Bind(R.id.qrcode_show)
    ImageViewBorder qrcodeShow;
    @Bind(R.id.rl_save_qrcode)
    RelativeLayout rlSaveQrcode;
    @Bind(R.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qrcode_save);
        ButterKnife.bind(this);
        initView();
        titleFour.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        String qrcode = getIntent().getStringExtra("qrcode");
        if (!StringUtils.isEmpty(qrcode)) {
            // A fixed 200 by 200 size is used because during onCreate the view has not been laid
            // out yet, so its width and height would still be zero.
            Bitmap mBitmap = CreatQRCodeImg.createQRImage(qrcode,
                    200,
                    200,
                    BitmapFactory.decodeResource(getResources(), R.drawable.shouyintai_logo));
            qrcodeShow.setImageBitmap(mBitmap);
            qrcodeShow.setColour(this.getResources().getColor(com.prilalor.lib.R.color.c_848484));
            qrcodeShow.setBorderWidth(2);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Call<APIJsonResult<String>> call = APIHelper.getInstance().getShopScpInfo();
                    APIUtils<String> apiUtils = new APIUtils<>();
                    APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                    Message msg = new Message();
                    msg.what = MSGTYPE_GETQRCODE;
                    msg.obj = apiJsonResult;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSGTYPE_GETQRCODE:
                    @SuppressWarnings("unchecked")
                    APIJsonResult<String> jsonResultEntity = (APIJsonResult<String>) msg.obj;
                    // On failure this screen only shows a toast; it has no retry panel, so the
                    // code stays blank until the screen is reopened.
                    if (jsonResultEntity.isSuccess()) {
                        Bitmap mBitmap = CreatQRCodeImg.createQRImage(jsonResultEntity.getDatasStr("scpUrl"),
                                qrcodeShow.getWidth(),
                                qrcodeShow.getHeight(),
                                BitmapFactory.decodeResource(getResources(), R.drawable.shouyintai_logo));
                        qrcodeShow.setImageBitmap(mBitmap);
                        qrcodeShow.setColour(getResources().getColor(com.prilalor.lib.R.color.c_848484));
                        qrcodeShow.setBorderWidth(2);
                    } else {
                        if ("000001".equals(jsonResultEntity.getCode())) {
                            ToastUtils.show(R.string.qrcode_no_url);
                        } else {
                            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Captures the whole layout, not just the image, so whatever that layout draws
                // around the code is saved as well.
                Bitmap qRcode = createViewBitmap(rlSaveQrcode);
                //1.保存到手机中
                saveImageToGallery(qRcode);
                //2.判断生成的二维码图片是否回收
                if (!qRcode.isRecycled()) {
                    qRcode.recycle();
                    System.gc();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 生成二维码图片
     */
    public Bitmap createViewBitmap(View v) {
        //产生一个同样大小的位图
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制在画布上
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 保存二维码图片
     */
    public void saveImageToGallery(Bitmap bmp) {
        // 首先保存图片

        File appDir = new File(Environment.getExternalStorageDirectory(), "prilalor");
        // mkdir creates only this one folder under external storage, and its result is not
        // checked; if it fails, opening the stream below fails and the save stops.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current time in milliseconds, so saves made at different moments never
        // overwrite each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // If writing fails, the user is told so; nothing is added to the gallery.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100 drops any transparency but keeps as much detail as JPEG allows.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
            return;
        }
        try {
            // Also copies the file into the system image store; if that fails, the error is only
            // logged and the scan broadcast below still runs.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        // The path shown is rebuilt from the same external root and folder name used for appDir.
        ToastUtils.show("保存在" + Environment.getExternalStorageDirectory().getPath() + "/prilalor/" + "下");
    }

}
