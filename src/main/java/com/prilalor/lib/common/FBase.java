/*
 * Base class for the main screen's pages, with show and hide hooks for page switches and a
 * back-key hook.
 */
package com.prilalor.lib.common;

import android.support.v4.app.Fragment;

/**
 * FBase
 * <p/>
 * 主界面各页 Fragment 的基类。所在页被选中时宿主调用 show()，切走时调用 hide()；
 * 按返回键时宿主先问 isBack()，返回 true 才由宿主处理返回。
 */
public abstract class FBase extends Fragment {

    /**
     * 页面被选中（显示）时调用
     */
    public abstract void show();

    /**
     * 页面被切走（隐藏）时调用
     */
    public abstract void hide();

    /**
     * 返回键是否交给宿主处理；页面自己不拦截返回键时为 true
     */
    public boolean isBack() {
        // Defaults to true, so a subclass that does not override this never intercepts the back
        // key.
        return true;
    }
}
