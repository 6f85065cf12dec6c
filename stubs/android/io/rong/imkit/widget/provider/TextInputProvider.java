// Stand-in for RongCloud IMKit's TextInputProvider (SDK not served by any registry); from this app's callers.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * 文字输入（会话界面的主输入）。
 */
public class TextInputProvider extends InputProvider {

    public TextInputProvider(RongContext context) {
        super(context);
    }
}
