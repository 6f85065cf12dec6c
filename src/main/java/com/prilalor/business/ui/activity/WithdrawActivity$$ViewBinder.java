/*
 * Wires the activity's layout into its fields. bind looks up each view by ID in source, casts it
 * to the field's type and stores it on target. unbind clears the same twenty fields, so the
 * activity no longer holds the views. Only the back and right icons get click handling: each has a
 * debouncing listener that forwards to target.onClick, so both share one switch in the activity.
 * bind must run after the layout is inflated, because every lookup here is required.
 */
package com.prilalor.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.newbusiness.R;

public class WithdrawActivity$$ViewBinder<T extends com.prilalor.business.ui.activity.WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the ID is absent. A
    // layout change that drops any of these views therefore stops binding at that view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a fast
    // double tap on the icon does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tvAmount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.show_sum, "field 'showSum'");
    target.showSum = finder.castView(view, R.id.show_sum, "field 'showSum'");
    view = finder.findRequiredView(source, R.id.vOne, "field 'vOne'");
    // Plain View fields such as vOne take the found view directly, with no cast, since any view
    // type fits.
    target.vOne = view;
    view = finder.findRequiredView(source, R.id.etMoney, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.etMoney, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tvWithdraLeast, "field 'tvWithdraLeast'");
    target.tvWithdraLeast = finder.castView(view, R.id.tvWithdraLeast, "field 'tvWithdraLeast'");
    view = finder.findRequiredView(source, R.id.llOne, "field 'llOne'");
    target.llOne = finder.castView(view, R.id.llOne, "field 'llOne'");
    // This ID comes from the library module's R class, not the app's, so the view must exist in
    // the layout under that module's resource name.
    view = finder.findRequiredView(source, com.prilalor.lib.R.id.vTwo, "field 'vTwo'");
    target.vTwo = view;
    view = finder.findRequiredView(source, R.id.tvWithdrawMore, "field 'tvWithdrawMore'");
    target.tvWithdrawMore = finder.castView(view, R.id.tvWithdrawMore, "field 'tvWithdrawMore'");
    view = finder.findRequiredView(source, R.id.vThree, "field 'vThree'");
    target.vThree = view;
    view = finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tvAccount, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.llTwo, "field 'llTwo'");
    target.llTwo = finder.castView(view, R.id.llTwo, "field 'llTwo'");
    view = finder.findRequiredView(source, R.id.vFour, "field 'vFour'");
    target.vFour = view;
    view = finder.findRequiredView(source, R.id.tvOk, "field 'tvOk'");
    target.tvOk = finder.castView(view, R.id.tvOk, "field 'tvOk'");
    view = finder.findRequiredView(source, R.id.tvexplain, "field 'tvexplain'");
    target.tvexplain = finder.castView(view, R.id.tvexplain, "field 'tvexplain'");
    view = finder.findRequiredView(source, R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
    target.tipInfoLinearLayout = finder.castView(view, R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
  }

  /**
   * Reverses bind only for the references held by target. Listeners set on the views stay attached
   * to them.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvCenter = null;
    target.ivRight = null;
    target.title = null;
    target.tvAmount = null;
    target.showSum = null;
    target.vOne = null;
    target.etMoney = null;
    target.tvWithdraLeast = null;
    target.llOne = null;
    target.vTwo = null;
    target.tvWithdrawMore = null;
    target.vThree = null;
    target.tvAccount = null;
    target.llTwo = null;
    target.vFour = null;
    target.tvOk = null;
    target.tvexplain = null;
    target.tipInfoLinearLayout = null;
    target.llLoading = null;
  }
}
