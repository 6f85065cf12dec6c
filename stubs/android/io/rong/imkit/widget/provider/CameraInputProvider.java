// Stand-in for RongCloud IMKit's CameraInputProvider (SDK not served by any registry); from this app's callers.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * 拍照输入扩展。
 */
public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
