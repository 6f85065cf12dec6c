/*
 * Connects the activity's layout views to its fields and click handler, and clears those fields
 * again on unbind. bind looks up each view by resource id in the source, casts it to the field's
 * type and assigns it to the target. For the time-select row and the left and right title views,
 * it also attaches debouncing listeners that forward to target.onClick. bind has to run after the
 * layout is inflated, and unbind nulls exactly the ten fields that bind sets.
 */
package com.prilalor.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.newbusiness.R;

public class CollectionRecordActivity$$ViewBinder<T extends com.prilalor.business.ui.activity.CollectionRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the quoted text names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvTotalProfit, "field 'tvTotalProfit'");
    target.tvTotalProfit = finder.castView(view, R.id.tvTotalProfit, "field 'tvTotalProfit'");
    view = finder.findRequiredView(source, R.id.llHead, "field 'llHead'");
    target.llHead = finder.castView(view, R.id.llHead, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.tv_cometime, "field 'tvCometime'");
    target.tvCometime = finder.castView(view, R.id.tv_cometime, "field 'tvCometime'");
    // This one view fills the rlTimeSelect field and also gets a click listener, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.rl_time_select, "field 'rlTimeSelect' and method 'onClick'");
    target.rlTimeSelect = finder.castView(view, R.id.rl_time_select, "field 'rlTimeSelect'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so a double tap does not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.month_title, "field 'monthTitle'");
    target.monthTitle = finder.castView(view, R.id.month_title, "field 'monthTitle'");
    view = finder.findRequiredView(source, R.id.month_data, "field 'monthData'");
    target.monthData = finder.castView(view, R.id.month_data, "field 'monthData'");
    view = finder.findRequiredView(source, R.id.llOne, "field 'llOne'");
    target.llOne = finder.castView(view, R.id.llOne, "field 'llOne'");
    view = finder.findRequiredView(source, R.id.lv_pulltorefresh, "field 'lvMain'");
    target.lvMain = finder.castView(view, R.id.lv_pulltorefresh, "field 'lvMain'");
    view = finder.findRequiredView(source, R.id.vOne, "field 'vOne'");
    // vOne is declared as a plain View, so no cast is needed.
    target.vOne = view;
    // tv_left and tv_right have no fields, so only their click listeners are set and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here, and the click listeners set in bind stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.tvTotalProfit = null;
    target.llHead = null;
    target.tvCometime = null;
    target.rlTimeSelect = null;
    target.monthTitle = null;
    target.monthData = null;
    target.llOne = null;
    target.lvMain = null;
    target.vOne = null;
  }
}
