/*
 * Encodes text as a QR code with zxing at the highest error-correction level. It turns the module
 * matrix into an opaque black-and-white ARGB bitmap, optionally stretches a logo into a square at
 * its centre, and stores the result in a static field that every successful call overwrites.
 */
package com.prilalor.lib.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.prilalor.lib.utils.LogUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * CreatQRCodeImg
 * <p/>
 * 生成二维码图片（zxing），可在中间叠加 logo。最近生成的一张保存在 qrCodeImage，没有网络时可直接复用。
 */
public class CreatQRCodeImg {

    private static final String TAG = "---------- CreatQRCodeImg ----------";

    /**
     * 最近一次生成的二维码图片，未生成过为 null
     */
    public static Bitmap qrCodeImage;

    /**
     * 生成二维码图片
     *
     * @param text   二维码内容
     * @param width  图片宽（px）
     * @param height 图片高（px）
     * @param logo   中间的 logo，null 时不加
     * @return 二维码图片；内容为空或生成失败时为 null
     */
    public static Bitmap createQRImage(String text, int width, int height, Bitmap logo) {
        // Null or empty text returns null before any encoding and leaves qrCodeImage as it was.
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 最高容错，中间被 logo 盖住一块仍能识别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of 1 asks the writer for a quiet zone one module wide around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // The writer can return a matrix larger than the requested width and height when the
            // code needs more modules than that, so the pixel array and the bitmap take the
            // matrix's size, not the arguments.
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // The row-major index y * w + x matches the stride w passed to setPixels; set
                    // modules become opaque black and the rest opaque white.
                    pixels[y * w + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (logo != null) {
                addLogo(bitmap, logo);
            }
            // Stored only on success; a WriterException leaves the previous image in qrCodeImage.
            qrCodeImage = bitmap;
            return bitmap;
        } catch (WriterException e) {
            LogUtils.printLogHurley(Log.ERROR, TAG, LogUtils.getErrorMessage(e));
        }
        return null;
    }

    /**
     * 把 logo 缩放到二维码宽度的 1/5，画在正中
     */
    private static void addLogo(Bitmap qrBitmap, Bitmap logo) {
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        // Example: a 300x250 code gives min 250 / 5 = 50, so the logo is drawn into a 50x50 square
        // whatever its own aspect ratio, because a null source rect scales the whole logo to the
        // destination.
        int logoSize = Math.min(qrWidth, qrHeight) / 5;
        // A code narrower than 5 px gives logoSize 0, and a logo without pixels can't be scaled,
        // so in both cases the code is returned without a logo.
        if (logoSize <= 0 || logo.getWidth() <= 0 || logo.getHeight() <= 0) {
            return;
        }
        // Example: width 300 and logoSize 50 give left 125, so the square spans 125 to 175;
        // integer division rounds an odd leftover down by one pixel.
        int left = (qrWidth - logoSize) / 2;
        int top = (qrHeight - logoSize) / 2;
        // The canvas draws straight into qrBitmap, so the bitmap the caller gets back already
        // carries the logo; Bitmap.createBitmap with a config returns a mutable bitmap, which
        // Canvas needs.
        Canvas canvas = new Canvas(qrBitmap);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
    }
}
