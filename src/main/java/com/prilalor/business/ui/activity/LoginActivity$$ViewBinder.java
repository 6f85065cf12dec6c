/*
 * Binds LoginActivity's annotated view fields and click handler to its inflated layout. bind looks
 * up each required view by id and casts it into the matching field on the target. On the
 * forget-password, login and statement views it also attaches a debouncing listener that forwards
 * to target.onClick. unbind nulls the same eight fields. bind must run after the layout is set,
 * since every lookup is required.
 */
package com.prilalor.business.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.newbusiness.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_number, "field 'etLoginNumber'");
    target.etLoginNumber = finder.castView(view, R.id.et_login_number, "field 'etLoginNumber'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'etLoginPwd'");
    target.etLoginPwd = finder.castView(view, R.id.et_login_pwd, "field 'etLoginPwd'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap on login starts only
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_agree, "field 'ivLoginAgree'");
    target.ivLoginAgree = finder.castView(view, R.id.iv_login_agree, "field 'ivLoginAgree'");
    view = finder.findRequiredView(source, R.id.iv_login_statement, "field 'ivLoginStatement' and method 'onClick'");
    target.ivLoginStatement = finder.castView(view, R.id.iv_login_statement, "field 'ivLoginStatement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.ly_personal, "field 'lyPersonal'");
    target.lyPersonal = finder.castView(view, R.id.ly_personal, "field 'lyPersonal'");
  }

  @Override
  public void unbind(T target) {
    target.etLoginNumber = null;
    target.etLoginPwd = null;
    target.tvForgetPwd = null;
    target.btnLogin = null;
    target.ivLoginAgree = null;
    target.ivLoginStatement = null;
    target.llLoading = null;
    target.lyPersonal = null;
  }
}
