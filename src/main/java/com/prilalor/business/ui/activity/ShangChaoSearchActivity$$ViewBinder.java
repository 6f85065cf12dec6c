/*
 * Looks up seven views in the activity's layout by ID, casts each to the type of the matching
 * field on the target activity and stores it there, and attaches one click handler. unbind clears
 * the same seven fields. bind must run after the layout is set, because a missing ID makes
 * findRequiredView fail instead of leaving the field null.
 */
package com.prilalor.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.lib.R;

/**
 * Binds each field of ShangChaoSearchActivity by view ID. findRequiredView fails if an ID is
 * absent from the layout. lySearch uses the library's R, and the rest use com.prilalor.newbusiness.R.
 */
public class ShangChaoSearchActivity$$ViewBinder<T extends com.prilalor.business.ui.activity.ShangChaoSearchActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.lySearch, "field 'lySearch'");
		target.lySearch = finder.castView(view, R.id.lySearch, "field 'lySearch'");
		// tvCancel is bound as a field and also given a click listener, so its description string
		// names both the field and the onClick method.
		view = finder.findRequiredView(source, com.prilalor.newbusiness.R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
		target.tvCancel = finder.castView(view, com.prilalor.newbusiness.R.id.tvCancel, "field 'tvCancel'");
		// DebouncingOnClickListener filters rapid repeat clicks and passes the remaining ones to
		// the activity's onClick through doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.prilalor.newbusiness.R.id.lyHead, "field 'lyHead'");
		target.lyHead = finder.castView(view, com.prilalor.newbusiness.R.id.lyHead, "field 'lyHead'");
		view = finder.findRequiredView(source, com.prilalor.newbusiness.R.id.lvResult, "field 'lvResult'");
		target.lvResult = finder.castView(view, com.prilalor.newbusiness.R.id.lvResult, "field 'lvResult'");
		view = finder.findRequiredView(source, com.prilalor.newbusiness.R.id.etSearch, "field 'etSearch'");
		target.etSearch = finder.castView(view, com.prilalor.newbusiness.R.id.etSearch, "field 'etSearch'");
		view = finder.findRequiredView(source, com.prilalor.newbusiness.R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
		target.tipInfoLinearLayout = finder.castView(view, com.prilalor.newbusiness.R.id.tipInfoLinearLayout, "field 'tipInfoLinearLayout'");
		view = finder.findRequiredView(source, com.prilalor.newbusiness.R.id.llLoading, "field 'llLoading'");
		target.llLoading = finder.castView(view, com.prilalor.newbusiness.R.id.llLoading, "field 'llLoading'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the activity's references to the views; they must not be used
		// again until bind runs.
		target.lySearch = null;
		target.tvCancel = null;
		target.lyHead = null;
		target.lvResult = null;
		target.etSearch = null;
		target.tipInfoLinearLayout = null;
		target.llLoading = null;
	}
}
