/*
 * Binds PersonalInfoActivity's six views by id, casting each to its field's type. The rlSetHead,
 * rlSetshopName and tvExit views also get a click listener that forwards to the activity's single
 * onClick, where the view id selects the action. unbind nulls all six fields.
 */
package com.prilalor.business.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.lib.views.RoundImageView;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.newbusiness.R;

public class PersonalInfoActivity$$ViewBinder<T extends com.prilalor.business.ui.activity.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id title_four fills the field titlefour; the description string is the name a
    // missing view is reported under.
    view = finder.findRequiredView(source, R.id.title_four, "field 'titlefour'");
    target.titlefour = finder.castView(view, R.id.title_four, "field 'titlefour'");
    view = finder.findRequiredView(source, R.id.rl_SetHead, "field 'rlSetHead' and method 'onClick'");
    target.rlSetHead = finder.castView(view, R.id.rl_SetHead, "field 'rlSetHead'");
    // DebouncingOnClickListener ignores further clicks until the main thread has processed a
    // posted reset, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_SetshopName, "field 'rlSetshopName' and method 'onClick'");
    target.rlSetshopName = finder.castView(view, R.id.rl_SetshopName, "field 'rlSetshopName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // ivHead and tvShopName only display data, so they are bound without a listener.
    view = finder.findRequiredView(source, R.id.iv_Head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_Head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tvExit, "field 'tvExit' and method 'onClick'");
    target.tvExit = finder.castView(view, R.id.tvExit, "field 'tvExit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.titlefour = null;
    target.rlSetHead = null;
    target.rlSetshopName = null;
    target.ivHead = null;
    target.tvShopName = null;
    target.tvExit = null;
  }
}
