/*
 * Shows the shop's checkstand QR code and lets the user open a screen that saves it. onCreate
 * reads the faceRecord amount, wires the title and refresh buttons, then calls initView. When
 * offline, initView reuses the bitmap cached in CreatQRCodeImg.qrCodeImage or shows an error
 * panel. When online it fetches the code URL on a worker thread and posts the result to mHandler,
 * which draws the bitmap and stores the URL in qrcode. The save button later hands that URL to
 * QRCodeSaveActivity.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalor.business.net.APIHelper;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.zxing.utils.CreatQRCodeImg;
import com.prilalor.newbusiness.R;

import retrofit2.Call;

/**
 * Function 二维码收银台
 */
public class QRCodeCheckstandActivity extends BaseActivity {
    private final String Tag = "======== QRCodeCheckstandActivity ========";
    /**
     * Message code shared by the worker thread that sends the result and mHandler that receives
     * it; the two must use the same value.
     */
    private static final int MSGTYPE_GETQRCODE = 0;

    @Bind(R.id.title_four)
    TitleFourView titleFour;
    @Bind(R.id.show_qrcode)
    ImageView showQrcode;
    @Bind(R.id.save_qrcode)
    TextView saveQrcode;
    @Bind(R.id.left_line)
    RelativeLayout leftLine;
    @Bind(R.id.right_line)
    RelativeLayout rightLine;
    @Bind(R.id.payment_channel)
    LinearLayout paymentChannel;
    @Bind(R.id.tipInfoLinearLayout)
    TipInfoLinearLayout tipInfoLinearLayout;
    @Bind(R.id.llLoading)
    LoadingLinearLayout llLoading;
    @Bind(R.id.content_text)
    TextView contentText;

    /**
     * Stays null until a fetch succeeds; onClick forwards it only when set.
     */
    private String qrcode;
    private Bitmap mBitmap;

    /**
     * Defaults to 0.0 when the extra is absent, and is passed on unchanged to
     * CollectionRecordActivity.
     */
    private double faceRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qrcode_checkstand);
        ButterKnife.bind(this);

        // Retry re-runs the whole of initView, but only when a connection exists; otherwise it
        // only repeats the network toast.
        tipInfoLinearLayout.getRefreshButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.haveInternet()) {
                    initView();
                } else {
                    ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            faceRecord = intent.getDoubleExtra("faceRecord", 0.00);
        }

        titleFour.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleFour.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent collectionIntent = new Intent(QRCodeCheckstandActivity.this, CollectionRecordActivity.class);
                collectionIntent.putExtra("faceRecord", faceRecord);
                startActivity(collectionIntent);
            }
        });

        // Runs last so that the title and refresh listeners are already in place if loading fails.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        llLoading.show();
        // Offline fallback: a bitmap cached in the static CreatQRCodeImg.qrCodeImage is shown
        // without any request, and the error panel appears only when no such bitmap exists.
        if (!Utils.haveInternet()) {
            if (CreatQRCodeImg.qrCodeImage != null) {
                mBitmap = CreatQRCodeImg.qrCodeImage;
                showQrcode.setImageBitmap(mBitmap);
                llLoading.hide();
            } else {
                tipInfoLinearLayout.show();
                llLoading.hide();
                tipInfoLinearLayout.setTipInfo(R.string.comm_network_tip);
                tipInfoLinearLayout.setTipRemark(R.string.comm_network_tip_info);
                tipInfoLinearLayout.setTipRefreshButtonText(R.string.comm_network_reconnection);
                ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
            }
        } else {
            llLoading.show();
            tipInfoLinearLayout.hide();
            // executeBody returns its result directly, so it blocks the calling thread; running it
            // on a new thread keeps the main thread free, and the result is passed back through
            // mHandler.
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

    /**
     * Created as a field while the activity is being built on the main thread, so the no-argument
     * Handler runs handleMessage there, where the views may be changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSGTYPE_GETQRCODE:
                    @SuppressWarnings("unchecked")
                    APIJsonResult<String> jsonResultEntity = (APIJsonResult<String>) msg.obj;
                    if (jsonResultEntity.isSuccess()) {
                        qrcode = jsonResultEntity.getDatasStr("scpUrl");
                        // The bitmap is made 100 pixels larger than the view on each side; for
                        // example, a 300 by 300 view yields a 400 by 400 image. The shop logo is
                        // passed in to go with the code.
                        mBitmap = CreatQRCodeImg.createQRImage(qrcode,
                                showQrcode.getWidth() + 100,
                                showQrcode.getHeight() + 100,
                                BitmapFactory.decodeResource(getResources(), R.drawable.shouyintai_logo));
                        showQrcode.setImageBitmap(mBitmap);
                        llLoading.hide();
                    } else {
                        // Code "000001" is kept apart from other failures: the panel shows only
                        // the no-URL message, without the network remark or the reconnect label.
                        if ("000001".equals(jsonResultEntity.getCode())) {// 无二维码地址
                            llLoading.hide();
                            tipInfoLinearLayout.show();
                            tipInfoLinearLayout.setTipInfo(R.string.qrcode_no_url);
                            ToastUtils.show(R.string.qrcode_no_url);
                        } else {
                            llLoading.hide();
                            tipInfoLinearLayout.show();
                            tipInfoLinearLayout.setTipInfo(R.string.comm_network_tip);
                            tipInfoLinearLayout.setTipRemark(R.string.comm_network_tip_info);
                            tipInfoLinearLayout.setTipRefreshButtonText(R.string.comm_network_reconnection);
                            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @OnClick(R.id.save_qrcode)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_qrcode:
                Intent intent = new Intent(QRCodeCheckstandActivity.this, QRCodeSaveActivity.class);
                // If no fetch has succeeded, the extra is left out and QRCodeSaveActivity fetches
                // the URL itself.
                if (qrcode != null) {
                    intent.putExtra("qrcode", qrcode);
                }
                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
