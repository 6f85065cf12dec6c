/*
 * Callback fired when the area around the picker lists is tapped.
 */
package com.prilalor.lib.views.CascadingMenuPopWindow;

/**
 * 
 * 功能描述：消失触发事件
 */
public interface CascadingMenuViewDismissListener {
	public void onDismiss();
}
