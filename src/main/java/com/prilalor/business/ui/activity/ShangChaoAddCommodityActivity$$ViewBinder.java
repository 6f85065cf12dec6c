/*
 * Connects ShangChaoAddCommodityActivity's eighteen annotated view fields to the views in its
 * content, and routes clicks on four of them to the activity's single onClick. bind gets a Finder
 * and a source. It looks up each view by resource id, casts it to the field's type and stores it
 * on the target; unbind later clears the same fields. ButterKnife.bind(this) in the activity's
 * onCreate drives this after setContentView, because every lookup here is required.
 */
package com.prilalor.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.newbusiness.R;

public class ShangChaoAddCommodityActivity$$ViewBinder<T extends ShangChaoAddCommodityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each listener is attached right after its own lookup, because the single local view is
   * reassigned by the next findRequiredView call.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field in that error; castView uses the same text when the view's type does not match the
    // field.
    view = finder.findRequiredView(source, R.id.title_four, "field 'titleFour'");
    target.titleFour = finder.castView(view, R.id.title_four, "field 'titleFour'");
    view = finder.findRequiredView(source, R.id.ivShaoChaoIco, "field 'ivShaoChaoIco' and method 'onClick'");
    target.ivShaoChaoIco = finder.castView(view, R.id.ivShaoChaoIco, "field 'ivShaoChaoIco'");
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until
    // the re-enable it posts after a click has run. A quick double tap on the picture therefore
    // reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All four clickable views call the same target.onClick, which tells them apart by view
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etNameValue, "field 'etNameValue'");
    target.etNameValue = finder.castView(view, R.id.etNameValue, "field 'etNameValue'");
    view = finder.findRequiredView(source, R.id.rlClass, "field 'rlClass'");
    target.rlClass = finder.castView(view, R.id.rlClass, "field 'rlClass'");
    view = finder.findRequiredView(source, R.id.etSpecValue, "field 'etSpecValue'");
    target.etSpecValue = finder.castView(view, R.id.etSpecValue, "field 'etSpecValue'");
    view = finder.findRequiredView(source, R.id.etBidValue, "field 'etBidValue'");
    target.etBidValue = finder.castView(view, R.id.etBidValue, "field 'etBidValue'");
    view = finder.findRequiredView(source, R.id.etPriceValue, "field 'etPriceValue'");
    target.etPriceValue = finder.castView(view, R.id.etPriceValue, "field 'etPriceValue'");
    view = finder.findRequiredView(source, R.id.etStockValue, "field 'etStockValue'");
    target.etStockValue = finder.castView(view, R.id.etStockValue, "field 'etStockValue'");
    // The submit button is both stored and wired to onClick; the activity toggles its enabled
    // flag, and while it is disabled the button gets no clicks.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvClassValue, "field 'tvClassValue' and method 'onClick'");
    target.tvClassValue = finder.castView(view, R.id.tvClassValue, "field 'tvClassValue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tvHint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
    target.tipInfoLinearLayout = finder.castView(view, R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.etAddBarCodeValue, "field 'etAddBarCodeValue'");
    target.etAddBarCodeValue = finder.castView(view, R.id.etAddBarCodeValue, "field 'etAddBarCodeValue'");
    view = finder.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onClick'");
    target.ivScan = finder.castView(view, R.id.ivScan, "field 'ivScan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tvStateValue, "field 'tvStateValue'");
    target.tvStateValue = finder.castView(view, R.id.tvStateValue, "field 'tvStateValue'");
    view = finder.findRequiredView(source, R.id.rlState, "field 'rlState'");
    target.rlState = finder.castView(view, R.id.rlState, "field 'rlState'");
  }

  /**
   * Clears exactly the fields bind assigned, so the target drops its view references; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleFour = null;
    target.ivShaoChaoIco = null;
    target.etNameValue = null;
    target.rlClass = null;
    target.etSpecValue = null;
    target.etBidValue = null;
    target.etPriceValue = null;
    target.etStockValue = null;
    target.btnSubmit = null;
    target.tvClassValue = null;
    target.tvHint = null;
    target.tipInfoLinearLayout = null;
    target.llLoading = null;
    target.etAddBarCodeValue = null;
    target.ivScan = null;
    target.tvState = null;
    target.tvStateValue = null;
    target.rlState = null;
  }
}
