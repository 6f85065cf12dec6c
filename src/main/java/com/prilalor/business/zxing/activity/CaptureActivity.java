/*
 * Barcode scan screen. ScanCamera shows the preview and decodes frames. The first decoded text is
 * returned to the caller as the "BarCode" extra with RESULT_OK, and then the screen closes. The
 * camera is opened in onResume and released in onPause, so it is held only while the screen is in
 * front.
 */
package com.prilalor.business.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import com.prilalor.business.zxing.decode.ScanCamera;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.newbusiness.R;

/**
 * 扫描条码并返回给调用页面：setResult(RESULT_OK)，条码在 "BarCode" 里
 * （ShangChaoAddCommodityActivity、ShangChaoDetailsActivity 的 onActivityResult 读取）。
 */
public class CaptureActivity extends BaseActivity {

    private ScanCamera scanCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_capture);
        TitleFourView titleFour = (TitleFourView) findViewById(R.id.capture_title);
        titleFour.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scanCamera = new ScanCamera((SurfaceView) findViewById(R.id.scan_preview_surface), new ScanCamera.OnDecodeListener() {
            @Override
            public void onDecoded(String text) {
                Intent intent = new Intent();
                intent.putExtra("BarCode", text);
                setResult(RESULT_OK, intent);
                // Finishing right after a result means the caller gets exactly one code per
                // launch.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // open returns false when no camera could be opened; the screen then stays up with only a
        // toast.
        if (!scanCamera.open()) {
            ToastUtils.show(R.string.screens_camera_error);
        }
    }

    @Override
    protected void onPause() {
        // Releases the camera as the activity pauses, so the next onResume can open it again.
        scanCamera.close();
        super.onPause();
    }
}
