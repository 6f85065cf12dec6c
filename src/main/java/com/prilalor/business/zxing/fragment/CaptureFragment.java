/*
 * Camera page that turns each decoded barcode into a broadcast and leaves it to the receiver to
 * restart scanning. A ScanCamera is built on the preview surface when the view is created, opened
 * in onResume and closed in onPause, so the camera is held only while the page is in front.
 * Decoded text goes out under WriteCodeFragment.SCAN_RESULT_ACTION with the extra "result", and a
 * restart_preview message posted to getHandler() calls scan() again.
 */
package com.prilalor.business.zxing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.prilalor.business.zxing.decode.ScanCamera;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.newbusiness.R;

/**
 * 扫码上架的相机页（BarCodeActivity 的第一页）。识别到的条码以广播
 * "com.zxing.fragment.ACTION_SCAN_RESULT"（"result"）发给 BarCodeActivity，之后停止识别，
 * 直到 getHandler() 收到 R.id.restart_preview。
 */
public class CaptureFragment extends Fragment {

    private ScanCamera scanCamera;

    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper. Only
     * restart_preview is acted on and every other message is ignored. The null check covers a
     * message that arrives before onCreateView has built the camera.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == R.id.restart_preview && scanCamera != null) {
                scanCamera.scan();
            }
        }
    };

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scan_preview, container, false);
        // A new ScanCamera is made each time the view is created. onResume and onPause dereference
        // it without a check, so they depend on onCreateView having run first.
        scanCamera = new ScanCamera((SurfaceView) view.findViewById(R.id.scan_preview_surface), new ScanCamera.OnDecodeListener() {
            @Override
            public void onDecoded(String text) {
                Intent intent = new Intent(WriteCodeFragment.SCAN_RESULT_ACTION);
                intent.putExtra("result", text);
                getActivity().sendBroadcast(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When open fails, the user sees a camera error toast. Nothing else is attempted until the
        // next onResume calls open again.
        if (!scanCamera.open()) {
            ToastUtils.show(R.string.screens_camera_error);
        }
    }

    @Override
    public void onPause() {
        // The camera is closed before super.onPause, so it is released as soon as the page leaves
        // the foreground.
        scanCamera.close();
        super.onPause();
    }
}
