/*
 * Binds three views of a ModifyAmountActivity from the layout into its fields. bind looks each
 * view up by id in the source through the Finder, casts it to the field's type and stores it in
 * the target. unbind sets the same three fields back to null. bind has to run before the activity
 * reads the fields.
 */
package com.prilalor.business.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prilalor.lib.views.TitleFourView;
import com.prilalor.newbusiness.R;

public class ModifyAmountActivity$$ViewBinder<T extends ModifyAmountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field text when the id is absent, so a
    // layout without these ids cannot bind.
    view = finder.findRequiredView(source, R.id.title_four, "field 'titleFour'");
    target.titleFour = finder.castView(view, R.id.title_four, "field 'titleFour'");
    view = finder.findRequiredView(source, R.id.tv_login_number, "field 'tvLoginNumber'");
    target.tvLoginNumber = finder.castView(view, R.id.tv_login_number, "field 'tvLoginNumber'");
    view = finder.findRequiredView(source, R.id.ly_personal, "field 'lyPersonal'");
    target.lyPersonal = finder.castView(view, R.id.ly_personal, "field 'lyPersonal'");
  }

  @Override public void unbind(T target) {
    target.titleFour = null;
    target.tvLoginNumber = null;
    target.lyPersonal = null;
  }
}
