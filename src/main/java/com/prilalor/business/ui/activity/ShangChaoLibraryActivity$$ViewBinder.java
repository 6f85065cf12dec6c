/*
 * Connects the library activity's @Bind fields to its layout. bind looks up each of the thirteen
 * views by resource id in the source, casts it to the field's declared type and stores it on the
 * target. unbind sets the same thirteen fields back to null. The activity calls ButterKnife.bind
 * right after setContentView, so every lookup runs against an inflated layout.
 */
package com.prilalor.business.ui.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.newbusiness.R;

/**
 * T is bounded to the library activity so the binder can write its package-private view fields
 * directly.
 */
public class ShangChaoLibraryActivity$$ViewBinder<T extends com.prilalor.business.ui.activity.ShangChaoLibraryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a required view and then
    // casts it, and the quoted string names the field in the error raised when that view is
    // absent.
    View view;
    view = finder.findRequiredView(source, R.id.tvleft, "field 'tvleft'");
    target.tvleft = finder.castView(view, R.id.tvleft, "field 'tvleft'");
    view = finder.findRequiredView(source, R.id.tvcenter, "field 'tvcenter'");
    target.tvcenter = finder.castView(view, R.id.tvcenter, "field 'tvcenter'");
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
    view = finder.findRequiredView(source, R.id.titleTwo, "field 'titleTwo'");
    target.titleTwo = finder.castView(view, R.id.titleTwo, "field 'titleTwo'");
    view = finder.findRequiredView(source, R.id.lyClass, "field 'lyClass'");
    target.lyClass = finder.castView(view, R.id.lyClass, "field 'lyClass'");
    // vNullHint is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.vNullHint, "field 'vNullHint'");
    target.vNullHint = view;
    view = finder.findRequiredView(source, R.id.tipNullHint, "field 'tipNullHint'");
    target.tipNullHint = finder.castView(view, R.id.tipNullHint, "field 'tipNullHint'");
    view = finder.findRequiredView(source, R.id.llCommodityLoading, "field 'llCommodityLoading'");
    target.llCommodityLoading = finder.castView(view, R.id.llCommodityLoading, "field 'llCommodityLoading'");
  }

  /**
   * Nulling the fields drops the activity's references to its views; any later read of them sees
   * null.
   */
  @Override
  public void unbind(T target) {
    target.tvleft = null;
    target.tvcenter = null;
    target.titleFour = null;
    target.lvMenu = null;
    target.hsvClassification = null;
    target.lvContent = null;
    target.tipInfoLinearLayout = null;
    target.llLoading = null;
    target.titleTwo = null;
    target.lyClass = null;
    target.vNullHint = null;
    target.tipNullHint = null;
    target.llCommodityLoading = null;
  }
}
