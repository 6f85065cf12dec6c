/*
 * Connects the store-settings activity's fields to the views in its layout. bind looks up each
 * view by resource id in source, casts it to the field's type and stores it on target. It also
 * gives six of those views a click listener that forwards to target.onClick. unbind sets the same
 * sixteen fields back to null. bind must run after the layout holding all these ids has been
 * inflated.
 */
package com.prilalor.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prilalor.newbusiness.R;

// Generated code from Butter Knife. Do not modify!
public class StoreManagmentActivity$$ViewBinder<T extends com.prilalor.business.ui.activity.StoreManagmentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call expects the id to be present in source; the quoted text names the
   * field, and for clickable views the method, in the error raised when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its own
    // lookup and before the variable moves on to the next view.
    View view;
    view = finder.findRequiredView(source, R.id.title_four, "field 'titleFour'");
    target.titleFour = finder.castView(view, R.id.title_four, "field 'titleFour'");
    view = finder.findRequiredView(source, R.id.tvNoticeSummary, "field 'tvNoticeSummary'");
    target.tvNoticeSummary = finder.castView(view, R.id.tvNoticeSummary, "field 'tvNoticeSummary'");
    view = finder.findRequiredView(source, R.id.llone, "field 'llone' and method 'onClick'");
    target.llone = finder.castView(view, R.id.llone, "field 'llone'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being delivered, so a fast double tap produces one onClick call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All six listeners call the same target.onClick, which tells the views apart by
          // getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvBusinesshours, "field 'tvBusinesshours'");
    target.tvBusinesshours = finder.castView(view, R.id.tvBusinesshours, "field 'tvBusinesshours'");
    view = finder.findRequiredView(source, R.id.lltwo, "field 'lltwo' and method 'onClick'");
    target.lltwo = finder.castView(view, R.id.lltwo, "field 'lltwo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvStartamount, "field 'tvStartamount'");
    target.tvStartamount = finder.castView(view, R.id.tvStartamount, "field 'tvStartamount'");
    view = finder.findRequiredView(source, R.id.llThree, "field 'llThree' and method 'onClick'");
    target.llThree = finder.castView(view, R.id.llThree, "field 'llThree'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDeliveryamount, "field 'tvDeliveryamount'");
    target.tvDeliveryamount = finder.castView(view, R.id.tvDeliveryamount, "field 'tvDeliveryamount'");
    view = finder.findRequiredView(source, R.id.llFour, "field 'llFour' and method 'onClick'");
    target.llFour = finder.castView(view, R.id.llFour, "field 'llFour'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivswitch, "field 'ivswitch' and method 'onClick'");
    target.ivswitch = finder.castView(view, R.id.ivswitch, "field 'ivswitch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSetdeliveryamount, "field 'tvSetdeliveryamount'");
    target.tvSetdeliveryamount = finder.castView(view, R.id.tvSetdeliveryamount, "field 'tvSetdeliveryamount'");
    view = finder.findRequiredView(source, R.id.llFive, "field 'llFive' and method 'onClick'");
    target.llFive = finder.castView(view, R.id.llFive, "field 'llFive'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llSetdeliveryamount, "field 'llSetdeliveryamount'");
    target.llSetdeliveryamount = finder.castView(view, R.id.llSetdeliveryamount, "field 'llSetdeliveryamount'");
    view = finder.findRequiredView(source, R.id.llprompt, "field 'llprompt'");
    target.llprompt = finder.castView(view, R.id.llprompt, "field 'llprompt'");
    // This id comes from the library module's R class, not the app's, so it must still exist in
    // the layout the activity inflates.
    view = finder.findRequiredView(source, com.prilalor.lib.R.id.view1, "field 'view1'");
    target.view1 = finder.castView(view, com.prilalor.lib.R.id.view1, "field 'view1'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views, and any later
   * use of these fields throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.titleFour = null;
    target.tvNoticeSummary = null;
    target.llone = null;
    target.tvBusinesshours = null;
    target.lltwo = null;
    target.tvStartamount = null;
    target.llThree = null;
    target.tvDeliveryamount = null;
    target.llFour = null;
    target.ivswitch = null;
    target.tvSetdeliveryamount = null;
    target.llFive = null;
    target.llSetdeliveryamount = null;
    target.llprompt = null;
    target.view1 = null;
    target.scrollView = null;
  }
}
