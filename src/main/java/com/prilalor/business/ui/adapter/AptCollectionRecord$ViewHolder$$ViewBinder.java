/*
 * Connects the four TextView fields of an AptCollectionRecord.ViewHolder to the views with
 * matching ids in an inflated row; the holder's constructor starts this through ButterKnife.bind.
 */
package com.prilalor.business.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalor.newbusiness.R;

public class AptCollectionRecord$ViewHolder$$ViewBinder<T extends AptCollectionRecord.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the row layout, or findRequiredView fails instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.orderNo, "field 'orderNo'");
    target.orderNo = finder.castView(view, R.id.orderNo, "field 'orderNo'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.dateTime, "field 'dateTime'");
    target.dateTime = finder.castView(view, R.id.dateTime, "field 'dateTime'");
    view = finder.findRequiredView(source, R.id.payType, "field 'payType'");
    target.payType = finder.castView(view, R.id.payType, "field 'payType'");
  }

  /**
   * Nulling each field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.orderNo = null;
    target.amount = null;
    target.dateTime = null;
    target.payType = null;
  }
}
