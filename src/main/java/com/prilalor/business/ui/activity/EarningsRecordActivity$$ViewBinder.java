/*
 * Binds the views of an earnings-record screen into the target activity's fields by id. It also
 * attaches one debouncing click listener per clickable id, each forwarding to the target's
 * onClick. The target must already have its content view set, since every lookup is a required
 * one.
 */
package com.prilalor.business.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.newbusiness.R;

/**
 * The bound type is any EarningsRecordActivity subclass, so the binder writes straight into the
 * activity's package-visible fields.
 */
public class EarningsRecordActivity$$ViewBinder<T extends EarningsRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field for ButterKnife's error when the required view
    // is absent from the source.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Only the list view's id comes from com.prilalor.lib.R, matching the activity, where the plain R
    // import is the lib one.
    view = finder.findRequiredView(source, com.prilalor.lib.R.id.lv_pulltorefresh_main, "field 'lvMain'");
    target.lvMain = finder.castView(view, com.prilalor.lib.R.id.lv_pulltorefresh_main, "field 'lvMain'");
    view = finder.findRequiredView(source, R.id.tvTotalProfit, "field 'tvTotalProfit'");
    target.tvTotalProfit = finder.castView(view, R.id.tvTotalProfit, "field 'tvTotalProfit'");
    // One lookup serves both the rlTimeSelect field and its click listener, hence the combined
    // description.
    view = finder.findRequiredView(source, R.id.rl_time_select, "field 'rlTimeSelect' and method 'onClick'");
    target.rlTimeSelect = finder.castView(view, R.id.rl_time_select, "field 'rlTimeSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cometime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_cometime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.month_data, "field 'tvMonthProfit'");
    target.tvMonthProfit = finder.castView(view, R.id.month_data, "field 'tvMonthProfit'");
    // tv_left and tv_right are never stored in fields; the binder only gives them the shared
    // onClick listener.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.lvMain = null;
    target.tvTotalProfit = null;
    target.rlTimeSelect = null;
    target.tvTime = null;
    target.tvMonthProfit = null;
  }
}
