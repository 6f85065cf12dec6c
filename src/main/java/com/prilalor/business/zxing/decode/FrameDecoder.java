/*
 * Wraps one ZXing MultiFormatReader limited to common retail 1D formats and QR codes. It decodes a
 * camera frame by reading its leading luminance plane. decode tries the frame as is, then a copy
 * rotated by 90 degrees, and returns the first text found or null.
 */
package com.prilalor.business.zxing.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 解码相机预览帧（NV21）中的条形码 / 二维码，CaptureActivity 与 CaptureFragment 共用。
 */
public class FrameDecoder {

    /**
     * One reader per decoder. Its hints are set once in the constructor, and decodeWithState
     * reuses them on every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public FrameDecoder() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    /**
     * 解码一帧，没有识别到时返回 null。
     * 竖屏时相机画面是横的，所以先按原样解码，再把亮度平面旋转 90° 解码一次。
     */
    public String decode(byte[] data, int width, int height) {
        String text = decodeLuminance(data, width, height);
        if (text == null) {
            // Example with width 4 and height 2: the pixel at x 3, y 1 goes to 3 * 2 + 2 - 1 - 1 =
            // 6, which is row 3, column 0 of a 2-wide, 4-tall image.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // Width and height are swapped to match the rotated buffer.
            text = decodeLuminance(rotated, height, width);
        }
        return text;
    }

    private String decodeLuminance(byte[] data, int width, int height) {
        // Only the first width * height bytes are read, which in NV21 is the Y plane; the chroma
        // bytes after it are ignored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset after every attempt so that state from one frame does not carry into the next.
            reader.reset();
        }
    }
}
