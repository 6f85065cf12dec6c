/*
 * Binds the activity's title bar and pull-to-refresh list fields from the view hierarchy, and
 * routes clicks on tv_left to the activity's onClick; unbind clears both fields.
 */
package com.prilalor.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.newbusiness.R;

public class EarningsRecordInfoActivity$$ViewBinder<T extends EarningsRecordInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TitleTwoView>castView(view, R.id.title, "field 'title'");
    // The list id comes from the library's R class, while the title and tv_left ids come from the
    // app's R class.
    view = finder.findRequiredView(source, com.prilalor.lib.R.id.lv_pulltorefresh_main, "field 'lvMain'");
    target.lvMain = finder.<PullToRefreshListView>castView(view, com.prilalor.lib.R.id.lv_pulltorefresh_main, "field 'lvMain'");
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two field references are cleared; the click listener stays set on the tv_left view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.lvMain = null;
  }
}
