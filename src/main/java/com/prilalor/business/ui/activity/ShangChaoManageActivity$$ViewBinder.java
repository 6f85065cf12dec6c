/*
 * Connects ShangChaoManageActivity's fields to its layout. bind looks up each of sixteen views by
 * id in source, casts it to the field's declared type and stores it on target. Four of them
 * (tvleft, tvcenter, ivSearch, ivAddCommodity) also get a click listener that forwards to
 * target.onClick. unbind sets the same sixteen fields back to null.
 */
package com.prilalor.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.newbusiness.R;

/**
 * T is bounded by the activity, whose bound fields are package-visible, so bind and unbind can
 * assign them directly.
 */
public class ShangChaoManageActivity$$ViewBinder<T extends com.prilalor.business.ui.activity.ShangChaoManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the description text in its message, when the id is missing
    // from source, so every view here must exist in the layout; the returned view is reused both
    // for the cast and for the listener.
    view = finder.findRequiredView(source, R.id.tvleft, "field 'tvleft' and method 'onClick'");
    target.tvleft = finder.castView(view, R.id.tvleft, "field 'tvleft'");
    // DebouncingOnClickListener drops clicks that arrive right after one it passed on, so a quick
    // double tap runs onClick once; the clicked view is handed over so onClick can switch on its
    // id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvcenter, "field 'tvcenter' and method 'onClick'");
    target.tvcenter = finder.castView(view, R.id.tvcenter, "field 'tvcenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views from here on have no listener and are only stored; the activity sets up their
    // behaviour itself.
    view = finder.findRequiredView(source, R.id.titleFour, "field 'titleFour'");
    target.titleFour = finder.castView(view, R.id.titleFour, "field 'titleFour'");
    view = finder.findRequiredView(source, R.id.lvMenu, "field 'lvMenu'");
    target.lvMenu = finder.castView(view, R.id.lvMenu, "field 'lvMenu'");
    view = finder.findRequiredView(source, R.id.hsvClassification, "field 'hsvClassification'");
    target.hsvClassification = finder.castView(view, R.id.hsvClassification, "field 'hsvClassification'");
    view = finder.findRequiredView(source, R.id.lvContent, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lvContent, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
    target.tipInfoLinearLayout = finder.castView(view, R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.vTitleMenus, "field 'vTitleMenus'");
    target.vTitleMenus = finder.castView(view, R.id.vTitleMenus, "field 'vTitleMenus'");
    view = finder.findRequiredView(source, R.id.titleTwo, "field 'titleTwo'");
    target.titleTwo = finder.castView(view, R.id.titleTwo, "field 'titleTwo'");
    view = finder.findRequiredView(source, R.id.lyClass, "field 'lyClass'");
    target.lyClass = finder.castView(view, R.id.lyClass, "field 'lyClass'");
    // vNullHint is declared as a plain View, so no cast is made.
    view = finder.findRequiredView(source, R.id.vNullHint, "field 'vNullHint'");
    target.vNullHint = view;
    view = finder.findRequiredView(source, R.id.tipNullHint, "field 'tipNullHint'");
    target.tipNullHint = finder.castView(view, R.id.tipNullHint, "field 'tipNullHint'");
    view = finder.findRequiredView(source, R.id.llCommodityLoading, "field 'llCommodityLoading'");
    target.llCommodityLoading = finder.castView(view, R.id.llCommodityLoading, "field 'llCommodityLoading'");
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivAddCommodity, "field 'ivAddCommodity' and method 'onClick'");
    target.ivAddCommodity = finder.castView(view, R.id.ivAddCommodity, "field 'ivAddCommodity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views, and the
   * order of these assignments has no effect.
   */
  @Override public void unbind(T target) {
    target.tvleft = null;
    target.tvcenter = null;
    target.titleFour = null;
    target.lvMenu = null;
    target.hsvClassification = null;
    target.lvContent = null;
    target.tipInfoLinearLayout = null;
    target.llLoading = null;
    target.vTitleMenus = null;
    target.titleTwo = null;
    target.lyClass = null;
    target.vNullHint = null;
    target.tipNullHint = null;
    target.llCommodityLoading = null;
    target.ivSearch = null;
    target.ivAddCommodity = null;
  }
}
