/*
 * Connects an AptCollectionRecord's four TextView fields to the views with matching ids that the
 * ButterKnife Finder looks up in a source, and nulls those fields again on unbind.
 */
package com.prilalor.business.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalor.newbusiness.R;

public class AptCollectionRecord$$ViewBinder<T extends AptCollectionRecord> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; castView casts the found view
    // to the field's type, and the quoted text names the field in that failure.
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
   * Clearing every field drops the adapter's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.orderNo = null;
    target.amount = null;
    target.dateTime = null;
    target.payType = null;
  }
}
