/*
 * Connects an InComeFragment's fields to views found by id under the given source and routes
 * clicks on four of them to the fragment's onClick. bind must run before those fields are used,
 * and unbind sets the nine fields back to null.
 */
package com.prilalor.business.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.newbusiness.R;

public class InComeFragment$$ViewBinder<T extends InComeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field or method
    // in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvTodayTurnover, "field 'tvTodayTurnover'");
    target.tvTodayTurnover = finder.castView(view, R.id.tvTodayTurnover, "field 'tvTodayTurnover'");
    view = finder.findRequiredView(source, R.id.tvTodayOrder, "field 'tvTodayOrder'");
    target.tvTodayOrder = finder.castView(view, R.id.tvTodayOrder, "field 'tvTodayOrder'");
    view = finder.findRequiredView(source, R.id.tvWeekIncome, "field 'tvWeekIncome'");
    target.tvWeekIncome = finder.castView(view, R.id.tvWeekIncome, "field 'tvWeekIncome'");
    view = finder.findRequiredView(source, R.id.tvMonthIncome, "field 'tvMonthIncome'");
    target.tvMonthIncome = finder.castView(view, R.id.tvMonthIncome, "field 'tvMonthIncome'");
    view = finder.findRequiredView(source, R.id.tvCountIncome, "field 'tvCountIncome'");
    target.tvCountIncome = finder.castView(view, R.id.tvCountIncome, "field 'tvCountIncome'");
    view = finder.findRequiredView(source, R.id.llEarningsRecord, "field 'llEarningsRecord' and method 'onClick'");
    target.llEarningsRecord = finder.castView(view, R.id.llEarningsRecord, "field 'llEarningsRecord'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llWithdrawRecord, "field 'llWithdrawRecord' and method 'onClick'");
    target.llWithdrawRecord = finder.castView(view, R.id.llWithdrawRecord, "field 'llWithdrawRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
    target.pullRefreshScrollview = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
    // tv_right and llLatestPolicy get only a click listener; the fragment holds no field for them,
    // so unbind has nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llLatestPolicy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views, and each still holds the
   * target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvTodayTurnover = null;
    target.tvTodayOrder = null;
    target.tvWeekIncome = null;
    target.tvMonthIncome = null;
    target.tvCountIncome = null;
    target.llEarningsRecord = null;
    target.llWithdrawRecord = null;
    target.pullRefreshScrollview = null;
  }
}
