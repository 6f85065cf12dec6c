/*
 * Wires MainActivity's views by resource id when bind runs. Each required view is looked up
 * through the Finder and cast into the activity's matching field. The five tab icons also get a
 * DebouncingOnClickListener that forwards to the activity's single onClick(View). unbind clears
 * the same eight fields, so the activity may use them only between bind and unbind.
 */
package com.prilalor.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.newbusiness.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes bind fail when the id is absent from source; the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.vpMain, "field 'vpMain'");
    target.vpMain = finder.castView(view, R.id.vpMain, "field 'vpMain'");
    view = finder.findRequiredView(source, R.id.ivTabStore, "field 'ivTabStore' and method 'onClick'");
    target.ivTabStore = finder.castView(view, R.id.ivTabStore, "field 'ivTabStore'");
    // The debouncing wrapper suppresses rapid repeat clicks. All five tabs share one
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ivTabMain, "field 'ivTabMain' and method 'onClick'");
    target.ivTabMain = finder.castView(view, R.id.ivTabMain, "field 'ivTabMain'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ivTabMessage, "field 'ivTabMessage' and method 'onClick'");
    target.ivTabMessage = finder.castView(view, R.id.ivTabMessage, "field 'ivTabMessage'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ivTabInCome, "field 'ivTabInCome' and method 'onClick'");
    target.ivTabInCome = finder.castView(view, R.id.ivTabInCome, "field 'ivTabInCome'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ivTabMy, "field 'ivTabMy' and method 'onClick'");
    target.ivTabMy = finder.castView(view, R.id.ivTabMy, "field 'ivTabMy'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    // msgnum and newsnum get no listener; they hold the unread badge that
    // MainActivity.showNewsNumber updates.
    view = finder.findRequiredView(source, R.id.act_main_showmsg, "field 'msgnum'");
    target.msgnum = finder.castView(view, R.id.act_main_showmsg, "field 'msgnum'");
    view = finder.findRequiredView(source, R.id.act_main__newsnum, "field 'newsnum'");
    target.newsnum = finder.castView(view, R.id.act_main__newsnum, "field 'newsnum'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.vpMain = null;
    target.ivTabStore = null;
    target.ivTabMain = null;
    target.ivTabMessage = null;
    target.ivTabInCome = null;
    target.ivTabMy = null;
    target.msgnum = null;
    target.newsnum = null;
  }
}
