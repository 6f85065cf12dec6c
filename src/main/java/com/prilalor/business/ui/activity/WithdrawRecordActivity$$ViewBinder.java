/*
 * Wires WithdrawRecordActivity's layout to its fields and routes tv_left clicks to its onClick, in
 * the form that ButterKnife.bind(this) uses. bind looks up each id on the source, and
 * findRequiredView fails when an id is absent. unbind nulls the same four fields.
 */
package com.prilalor.business.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.newbusiness.R;

public class WithdrawRecordActivity$$ViewBinder<T extends WithdrawRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.prilalor.lib.R.id.lv_pulltorefresh_main, "field 'lvMain'");
    target.lvMain = finder.castView(view, com.prilalor.lib.R.id.lv_pulltorefresh_main, "field 'lvMain'");
    view = finder.findRequiredView(source, R.id.llOne, "field 'llOne'");
    target.llOne = finder.castView(view, R.id.llOne, "field 'llOne'");
    // vTwo is stored as a plain View, so it needs no castView step.
    view = finder.findRequiredView(source, com.prilalor.lib.R.id.vTwo, "field 'vTwo'");
    target.vTwo = view;
    // tv_left has no field and is only wired for clicks; the debouncing listener drops clicks that
    // come too close together.
    view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The tv_left click listener stays attached here; only the field references are dropped.
    target.title = null;
    target.lvMain = null;
    target.llOne = null;
    target.vTwo = null;
  }
}
