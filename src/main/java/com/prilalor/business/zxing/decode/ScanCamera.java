/*
 * Keeps two flags in step: hasSurface tracks whether the preview surface exists, and scanning
 * tracks whether a decode result is still wanted. Preview starts from whichever of open or
 * surfaceCreated happens second. Frames are requested one at a time, so the next one is asked for
 * only after the previous one failed to decode. previewSize is read at open and gives the decoder
 * its frame dimensions.
 */
package com.prilalor.business.zxing.decode;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开 android.hardware.Camera，在 SurfaceView 上预览，逐帧取预览数据（NV21）交给
 * FrameDecoder 解码，识别到后停止取帧并回调 OnDecodeListener；scan() 重新开始识别。
 * open() 放在 onResume，close() 放在 onPause。
 */
public class ScanCamera implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnDecodeListener {
        void onDecoded(String text);
    }

    private final SurfaceHolder holder;
    private final OnDecodeListener listener;
    private final FrameDecoder decoder = new FrameDecoder();
    /**
     * Null while closed; only open and close assign it.
     */
    private Camera camera;
    private Camera.Size previewSize;
    private boolean hasSurface;
    /**
     * Cleared on a result or on close, so a late frame is ignored.
     */
    private boolean scanning;

    public ScanCamera(SurfaceView surfaceView, OnDecodeListener listener) {
        this.listener = listener;
        holder = surfaceView.getHolder();
        holder.addCallback(this);
    }

    /**
     * 打开相机并开始识别；相机打不开时返回 false。
     */
    public boolean open() {
        // When the camera is already open, only scanning restarts, so calling open twice neither
        // reopens nor reconfigures the camera.
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
            if (camera == null) {
                return false;
            }
            // Turns only the on-screen preview. The frames stay landscape, which is why
            // FrameDecoder also tries a rotated copy.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where the camera supports it; other devices keep their
            // default focus mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            previewSize = camera.getParameters().getPreviewSize();
            // 预览画面要等 SurfaceView 的 surface 建好（surfaceCreated）后才能开始
            if (hasSurface) {
                startPreview();
            }
        }
        scan();
        return true;
    }

    /**
     * 重新开始识别：取下一帧。
     */
    public void scan() {
        scanning = true;
        if (camera != null) {
            // A one-shot callback delivers a single frame and then unregisters, so each frame must
            // be asked for again.
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void close() {
        scanning = false;
        if (camera != null) {
            // Clears any pending frame callback before stopping and releasing the camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // If the surface cannot be attached, preview is not started and no frames arrive.
            return;
        }
        camera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Drops frames delivered after close, after a result, or without data.
        if (!scanning || camera == null || data == null) {
            return;
        }
        String text = decoder.decode(data, previewSize.width, previewSize.height);
        if (text != null) {
            scanning = false;
            listener.onDecoded(text);
        } else {
            // No code in this frame, so ask for the next one.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The camera stays open; surfaceCreated restarts the preview if the camera is still open
        // then.
        hasSurface = false;
    }
}
