/*
 * Binds the five views of an earnings-record row to the matching fields of
 * AptEarningsRecordInfo.ViewHolder: bind looks each id up in the source view and casts it into its
 * field, and unbind sets those same five fields back to null.
 */
package com.prilalor.business.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalor.newbusiness.R;

public class AptEarningsRecordInfo$ViewHolder$$ViewBinder<T extends AptEarningsRecordInfo.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a row layout missing one of these ids fails here
   * rather than leaving a field null; the quoted string names the field in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvInCome, "field 'tvInCome'");
    target.tvInCome = finder.castView(view, R.id.tvInCome, "field 'tvInCome'");
    view = finder.findRequiredView(source, R.id.tvAuction, "field 'tvAuction'");
    target.tvAuction = finder.castView(view, R.id.tvAuction, "field 'tvAuction'");
    view = finder.findRequiredView(source, R.id.tvrofit, "field 'tvrofit'");
    target.tvrofit = finder.castView(view, R.id.tvrofit, "field 'tvrofit'");
    view = finder.findRequiredView(source, R.id.llRecord, "field 'llRecord'");
    target.llRecord = finder.castView(view, R.id.llRecord, "field 'llRecord'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvInCome = null;
    target.tvAuction = null;
    target.tvrofit = null;
    target.llRecord = null;
  }
}
