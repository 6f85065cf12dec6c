/*
 * Binds the views of StoreMessageFragment's layout to its fields and wires eight of them to its
 * onClick method, and clears those fields again. bind finds each view by resource id inside
 * source, casts it to the field's type and assigns it to the target; the fragment calls it through
 * ButterKnife.bind in onCreateView. unbind, reached through ButterKnife.unbind in onDestroyView,
 * nulls the same seventeen fields that bind set.
 */
package com.prilalor.business.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.newbusiness.R;

public class StoreMessageFragment$$ViewBinder<T extends com.prilalor.business.ui.fragment.StoreMessageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: findRequiredView fails with an error that names the quoted
   * field if the layout has no view with that id, and castView fails the same way when the view is
   * not of the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below must be attached before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_income_all, "field 'tvIncomeAll'");
    target.tvIncomeAll = finder.castView(view, R.id.tv_income_all, "field 'tvIncomeAll'");
    view = finder.findRequiredView(source, R.id.tv_all_todayorder, "field 'tvAllTodayorder'");
    target.tvAllTodayorder = finder.castView(view, R.id.tv_all_todayorder, "field 'tvAllTodayorder'");
    view = finder.findRequiredView(source, R.id.tv_income_online, "field 'tvIncomeOnline'");
    target.tvIncomeOnline = finder.castView(view, R.id.tv_income_online, "field 'tvIncomeOnline'");
    view = finder.findRequiredView(source, R.id.tv_online_todayorder, "field 'tvOnlineTodayorder'");
    target.tvOnlineTodayorder = finder.castView(view, R.id.tv_online_todayorder, "field 'tvOnlineTodayorder'");
    view = finder.findRequiredView(source, R.id.tv_income_face, "field 'tvIncomeFace'");
    target.tvIncomeFace = finder.castView(view, R.id.tv_income_face, "field 'tvIncomeFace'");
    view = finder.findRequiredView(source, R.id.tv_face_todayorder, "field 'tvFaceTodayorder'");
    target.tvFaceTodayorder = finder.castView(view, R.id.tv_face_todayorder, "field 'tvFaceTodayorder'");
    view = finder.findRequiredView(source, R.id.ll_income, "field 'llIncome'");
    target.llIncome = finder.castView(view, R.id.ll_income, "field 'llIncome'");
    // The description names both the field and the onClick method, so a missing view reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.ll_store_manage, "field 'llStoreManage' and method 'onClick'");
    target.llStoreManage = finder.castView(view, R.id.ll_store_manage, "field 'llStoreManage'");
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables it, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onClick can branch on its id; all eight listeners
        // share this one target method.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_goods_manage, "field 'llGoodsManage' and method 'onClick'");
    target.llGoodsManage = finder.castView(view, R.id.ll_goods_manage, "field 'llGoodsManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_manage, "field 'llOrderManage' and method 'onClick'");
    target.llOrderManage = finder.castView(view, R.id.ll_order_manage, "field 'llOrderManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_checkstand, "field 'llCheckstand' and method 'onClick'");
    target.llCheckstand = finder.castView(view, R.id.ll_checkstand, "field 'llCheckstand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_saomashangjia, "field 'llSaomashangjia' and method 'onClick'");
    target.llSaomashangjia = finder.castView(view, R.id.ll_saomashangjia, "field 'llSaomashangjia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_data_statistical, "field 'llDataStatistical' and method 'onClick'");
    target.llDataStatistical = finder.castView(view, R.id.ll_data_statistical, "field 'llDataStatistical'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_income_online, "field 'rlIncomeOnline' and method 'onClick'");
    target.rlIncomeOnline = finder.castView(view, R.id.rl_income_online, "field 'rlIncomeOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_income_face, "field 'rlIncomeFace' and method 'onClick'");
    target.rlIncomeFace = finder.castView(view, R.id.rl_income_face, "field 'rlIncomeFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pull-to-refresh view gets no click listener here; the fragment attaches its refresh
    // listener after binding.
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
    target.pullRefreshScrollview = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
  }

  /**
   * Only the fields are cleared: the click listeners stay on the views, and any later use of a
   * nulled field on the fragment side must first check that the view still exists.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.tvIncomeAll = null;
    target.tvAllTodayorder = null;
    target.tvIncomeOnline = null;
    target.tvOnlineTodayorder = null;
    target.tvIncomeFace = null;
    target.tvFaceTodayorder = null;
    target.llIncome = null;
    target.llStoreManage = null;
    target.llGoodsManage = null;
    target.llOrderManage = null;
    target.llCheckstand = null;
    target.llSaomashangjia = null;
    target.llDataStatistical = null;
    target.rlIncomeOnline = null;
    target.rlIncomeFace = null;
    target.pullRefreshScrollview = null;
  }
}
