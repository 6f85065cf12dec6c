/*
 * Adds only a constructor that passes the context to VCustomLoadingDialog, so it behaves exactly
 * like that dialog.
 */
package com.prilalor.lib.common;

import android.content.Context;

import com.prilalor.lib.views.VCustomLoadingDialog;

/**
 * 看大图时的加载框：与 VCustomLoadingDialog 相同的转圈提示。
 */
public class ImageLoadingDialog extends VCustomLoadingDialog {

    public ImageLoadingDialog(Context context) {
        super(context);
    }
}
