/*
 * Binds the checkstand screen's views to the activity's fields. Each view is looked up by its
 * layout id and cast to the type of its field; the quoted text names the field in the error that
 * ButterKnife throws when a required view is missing. bind must run after the layout has been set.
 * unbind clears all nine fields so the activity no longer holds the views.
 */
package com.prilalor.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.newbusiness.R;

public class QRCodeCheckstandActivity$$ViewBinder<T extends com.prilalor.business.ui.activity.QRCodeCheckstandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_four, "field 'titleFour'");
    target.titleFour = finder.castView(view, R.id.title_four, "field 'titleFour'");
    view = finder.findRequiredView(source, R.id.show_qrcode, "field 'showQrcode'");
    target.showQrcode = finder.castView(view, R.id.show_qrcode, "field 'showQrcode'");
    // The save button is the only view here that gets a listener. The description string names
    // both the field and the handler it feeds.
    view = finder.findRequiredView(source, R.id.save_qrcode, "field 'saveQrcode' and method 'onClick'");
    target.saveQrcode = finder.castView(view, R.id.save_qrcode, "field 'saveQrcode'");
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap opens QRCodeSaveActivity
    // once; the view itself goes to onClick so it can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.left_line, "field 'leftLine'");
    target.leftLine = finder.castView(view, R.id.left_line, "field 'leftLine'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.right_line, "field 'rightLine'");
    target.rightLine = finder.castView(view, R.id.right_line, "field 'rightLine'");
    view = finder.findRequiredView(source, R.id.payment_channel, "field 'paymentChannel'");
    target.paymentChannel = finder.castView(view, R.id.payment_channel, "field 'paymentChannel'");
    view = finder.findRequiredView(source, R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
    target.tipInfoLinearLayout = finder.castView(view, R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
  }

  /**
   * Views are released field by field; the target keeps no reference to the layout after this.
   */
  @Override public void unbind(T target) {
    target.titleFour = null;
    target.showQrcode = null;
    target.saveQrcode = null;
    target.leftLine = null;
    target.contentText = null;
    target.rightLine = null;
    target.paymentChannel = null;
    target.tipInfoLinearLayout = null;
    target.llLoading = null;
  }
}
