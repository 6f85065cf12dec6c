/*
 * Draws the image as usual, then strokes a rectangle of the chosen colour and width over its
 * edges. Each setter stores its value and calls invalidate, so the next onDraw picks up the
 * change.
 */
package com.prilalor.lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带边框的 ImageView：图片外画一圈 colour 色、borderWidth 宽的边框
 */
public class ImageViewBorder extends ImageView {

    private int colour = Color.TRANSPARENT;
    private int borderWidth = 0;
    private final Paint paint = new Paint();

    public ImageViewBorder(Context context) {
        super(context);
    }

    public ImageViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewBorder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColour(int colour) {
        this.colour = colour;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A width of zero or less draws no border, and 0 is the default.
        if (borderWidth <= 0) {
            return;
        }
        paint.setColor(colour);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        // A stroke is centred on its path, so the rectangle is inset by half the width to keep the
        // whole stroke inside the view. With width 4, the rectangle runs from 2 to width minus 2.
        float half = borderWidth / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
