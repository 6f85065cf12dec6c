/*
 * Connects the personal center layout to its fragment. bind looks up each required view in the
 * source by resource id, casts it into the matching fragment field, and for clickable ids installs
 * a debouncing listener that forwards to the fragment's single onClick(View). unbind clears the
 * same sixteen fields so the fragment stops holding the views once its view is destroyed. bind
 * must run after the layout is inflated and before any field is read, and unbind is its
 * counterpart on teardown.
 */
package com.prilalor.business.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.prilalor.lib.views.RoundImageView;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.newbusiness.R;

/**
 * Generic over T so the same binder also serves subclasses of the fragment, since every field and
 * onClick is reached through target.
 */
public class PersonalCenterFragment$$ViewBinder<T extends PersonalCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view; the single local view is reused for every lookup, so each
   * listener has to be set right after its own lookup and before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, if the id is absent from the
    // layout, so a layout missing any of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.settingTitle, "field 'settingTitle' and method 'onClick'");
    // castView casts to the field's declared type and reports the description on a mismatch, for
    // example if the settingTitle view were not a TitleTwoView.
    target.settingTitle = finder.castView(view, R.id.settingTitle, "field 'settingTitle'");
    // The debouncing listener drops a second tap that arrives before the first one is handled, so
    // a double tap does not open a screen twice; target is final so the anonymous listener can
    // capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views such as the head image and name get a field but no listener.
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rlSetHead, "field 'rlSetHead' and method 'onClick'");
    target.rlSetHead = finder.castView(view, R.id.rlSetHead, "field 'rlSetHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llOne, "field 'llOne' and method 'onClick'");
    target.llOne = finder.castView(view, R.id.llOne, "field 'llOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_One, "field 'goodsOne' and method 'onClick'");
    target.goodsOne = finder.castView(view, R.id.goods_One, "field 'goodsOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_Two, "field 'goodsTwo' and method 'onClick'");
    target.goodsTwo = finder.castView(view, R.id.goods_Two, "field 'goodsTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_Three, "field 'goodsThree' and method 'onClick'");
    target.goodsThree = finder.castView(view, R.id.goods_Three, "field 'goodsThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_four, "field 'goodsfour' and method 'onClick'");
    target.goodsfour = finder.castView(view, R.id.goods_four, "field 'goodsfour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGetAmount, "field 'tvGetAmount'");
    target.tvGetAmount = finder.castView(view, R.id.tvGetAmount, "field 'tvGetAmount'");
    view = finder.findRequiredView(source, R.id.llAccount, "field 'llAccount' and method 'onClick'");
    target.llAccount = finder.castView(view, R.id.llAccount, "field 'llAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llPwd, "field 'llPwd' and method 'onClick'");
    target.llPwd = finder.castView(view, R.id.llPwd, "field 'llPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llFive, "field 'llFive' and method 'onClick'");
    target.llFive = finder.castView(view, R.id.llFive, "field 'llFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llSix, "field 'llSix' and method 'onClick'");
    target.llSix = finder.castView(view, R.id.llSix, "field 'llSix'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvfailure_num, "field 'tvFailureNum'");
    target.tvFailureNum = finder.castView(view, R.id.tvfailure_num, "field 'tvFailureNum'");
    // Only the field is set here; the fragment attaches its refresh listener and mode in
    // onCreateView after bind returns.
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
    target.pullRefreshScrollview = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
    // llTwo is looked up only to attach the click forwarder; it has no field, so unbind has
    // nothing to clear for it and its listener stays on the view.
    view = finder.findRequiredView(source, R.id.llTwo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields lets the destroyed view hierarchy be collected while the fragment instance
   * lives on; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.settingTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.rlSetHead = null;
    target.llOne = null;
    target.goodsOne = null;
    target.goodsTwo = null;
    target.goodsThree = null;
    target.goodsfour = null;
    target.tvGetAmount = null;
    target.llAccount = null;
    target.llPwd = null;
    target.llFive = null;
    target.llSix = null;
    target.tvFailureNum = null;
    target.pullRefreshScrollview = null;
  }
}
