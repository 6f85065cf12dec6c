/*
 * Callback that gets the picked year and month labels, e.g. "2024年" and "05月".
 */
package com.prilalor.lib.views.CascadingMenuPopWindow;

/**
 * 
 * 功能描述：监听获取选中值
 */
public interface CascadingMenuViewOnSelectListener {
	public void getValue(String year, String month);

}
