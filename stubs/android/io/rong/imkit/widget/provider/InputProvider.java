// Stand-in for RongCloud IMKit's InputProvider (SDK not served by any registry); from this app's callers.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * 会话界面的输入提供者。主输入（如文字）直接继承它，输入扩展（“+”面板里的插件，如图片、拍照）继承 ExtendProvider。
 */
public abstract class InputProvider {

    public InputProvider(RongContext context) {
    }

    /**
     * 输入扩展：在扩展面板里显示的插件。
     */
    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
