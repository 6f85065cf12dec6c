/*
 * Binds the three views NoticeActivity uses (titleFour, etFeedback, tvAvailable) by looking each
 * up by id in the source and casting it to the field's type. unbind nulls the same three fields so
 * the activity stops holding them.
 */
package com.prilalor.business.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prilalor.lib.views.TitleFourView;
import com.prilalor.newbusiness.R;

public class NoticeActivity$$ViewBinder<T extends com.prilalor.business.ui.activity.NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a missing titleFour id is reported under that
    // name.
    view = finder.findRequiredView(source, R.id.titleFour, "field 'titleFour'");
    target.titleFour = finder.castView(view, R.id.titleFour, "field 'titleFour'");
    view = finder.findRequiredView(source, R.id.etFeedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.etFeedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.tvAvailable, "field 'tvAvailable'");
    target.tvAvailable = finder.castView(view, R.id.tvAvailable, "field 'tvAvailable'");
  }

  @Override public void unbind(T target) {
    target.titleFour = null;
    target.etFeedback = null;
    target.tvAvailable = null;
  }
}
