/*
 * Binds the withdraw-record row holder's views. bind looks up each required view by id in the
 * source view and stores it in the holder, cast to the field's type. unbind clears the same five
 * fields, so the holder no longer keeps the row's views.
 */
package com.prilalor.business.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalor.newbusiness.R;

public class AptWithdrawRecord$ViewHolder$$ViewBinder<T extends AptWithdrawRecord.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
    // vState is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.vState, "field 'vState'");
    target.vState = view;
    view = finder.findRequiredView(source, R.id.tvRealMoney, "field 'tvRealMoney'");
    target.tvRealMoney = finder.castView(view, R.id.tvRealMoney, "field 'tvRealMoney'");
    view = finder.findRequiredView(source, R.id.llRecord, "field 'llRecord'");
    target.llRecord = finder.castView(view, R.id.llRecord, "field 'llRecord'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvMoney = null;
    target.vState = null;
    target.tvRealMoney = null;
    target.llRecord = null;
  }
}
