/*
 * Connects the five view fields of an AptEarningsRecord.ViewHolder to the views with matching ids
 * in an inflated earnings row; the holder's constructor starts this through ButterKnife.bind.
 */
package com.prilalor.business.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalor.newbusiness.R;

public class AptEarningsRecord$ViewHolder$$ViewBinder<T extends AptEarningsRecord.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the five ids must exist in the row layout, or findRequiredView fails.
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
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvIncome = null;
    target.tvPurchasePrice = null;
    target.tvAuction = null;
    target.llRecord = null;
  }
}
