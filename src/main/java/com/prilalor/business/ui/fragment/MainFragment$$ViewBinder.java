/*
 * Binds the pager, indicator and title views of a MainFragment's layout to its fields, and clears
 * those fields again. bind looks up each view by its id as required and casts it to the field's
 * declared type. unbind nulls the same three fields.
 */
package com.prilalor.business.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prilalor.newbusiness.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vpMainFragment, "field 'pager'");
    target.pager = finder.castView(view, R.id.vpMainFragment, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Drops the three view references so the target no longer holds the destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.indicator = null;
    target.title = null;
  }
}
