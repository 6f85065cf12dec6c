/*
 * Connects an AptEarningsRecord's four TextViews and the llRecord LinearLayout to the views with
 * matching ids that the ButterKnife Finder looks up in a source, and nulls them on unbind.
 */
package com.prilalor.business.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalor.newbusiness.R;

public class AptEarningsRecord$$ViewBinder<T extends AptEarningsRecord> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing; castView casts the found view to the field's
    // type, TextView here and LinearLayout for llRecord, and the quoted name labels the field in
    // any failure.
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvIncome, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tvIncome, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tvPurchasePrice, "field 'tvPurchasePrice'");
    target.tvPurchasePrice = finder.castView(view, R.id.tvPurchasePrice, "field 'tvPurchasePrice'");
    view = finder.findRequiredView(source, R.id.tvAuction, "field 'tvAuction'");
    target.tvAuction = finder.castView(view, R.id.tvAuction, "field 'tvAuction'");
    view = finder.findRequiredView(source, R.id.llRecord, "field 'llRecord'");
    target.llRecord = finder.castView(view, R.id.llRecord, "field 'llRecord'");
  }

  /**
   * Clearing all five fields drops the adapter's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvIncome = null;
    target.tvPurchasePrice = null;
    target.tvAuction = null;
    target.llRecord = null;
  }
}
