/*
 * Extend provider that only passes the RongContext to its superclass and adds no behaviour of its
 * own.
 */
package com.prilalor.lib.views.picture;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * 会话界面的“图片”输入扩展
 */
public class PhotoInputProvider extends InputProvider.ExtendProvider {

    public PhotoInputProvider(RongContext context) {
        super(context);
    }
}
