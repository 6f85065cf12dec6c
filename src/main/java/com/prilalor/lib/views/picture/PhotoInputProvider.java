package com.prilalor.lib.views.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * 会话界面的“图片”输入扩展：点击后打开系统的图片选择
 */
public class PhotoInputProvider extends InputProvider.ExtendProvider {

    public static final int REQUEST_PICK_PICTURE = 0x1001;

    public PhotoInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable getPluginIcon(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_gallery);
    }

    @Override
    public CharSequence getPluginTitle(Context context) {
        return "图片";
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Intent chooser = Intent.createChooser(intent, getPluginTitle(view.getContext()));
        Context context = view.getContext();
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(chooser, REQUEST_PICK_PICTURE);
        } else {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}
