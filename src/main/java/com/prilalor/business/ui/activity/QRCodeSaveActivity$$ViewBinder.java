/*
 * Binds the save screen's views to QRCodeSaveActivity's fields by layout id, casting each one to
 * its field's type. Only btnSave gets a click handler, and it is debounced so a quick double tap
 * saves just once. unbind nulls the four fields so the activity stops referencing the views.
 */
package com.prilalor.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.newbusiness.R;

public class QRCodeSaveActivity$$ViewBinder<T extends com.prilalor.business.ui.activity.QRCodeSaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_four, "field 'titleFour'");
    target.titleFour = finder.castView(view, R.id.title_four, "field 'titleFour'");
    view = finder.findRequiredView(source, R.id.qrcode_show, "field 'qrcodeShow'");
    target.qrcodeShow = finder.castView(view, R.id.qrcode_show, "field 'qrcodeShow'");
    view = finder.findRequiredView(source, R.id.rl_save_qrcode, "field 'rlSaveQrcode'");
    target.rlSaveQrcode = finder.castView(view, R.id.rl_save_qrcode, "field 'rlSaveQrcode'");
    // The same view serves as the btnSave field and as the source of clicks sent to onClick.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.titleFour = null;
    target.qrcodeShow = null;
    target.rlSaveQrcode = null;
    target.btnSave = null;
  }
}
