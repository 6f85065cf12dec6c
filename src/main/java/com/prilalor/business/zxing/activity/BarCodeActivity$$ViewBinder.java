/*
 * A ButterKnife binder for BarCodeActivity. bind finds four required views in source and casts
 * each into its field on the target. The back and help icons also get debounced click listeners
 * that forward to target.onClick. unbind clears the same four fields.
 */
package com.prilalor.business.zxing.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalor.lib.views.NoScrollViewPager;
import com.prilalor.lib.views.SegmentControl.SegmentControl;
import com.prilalor.newbusiness.R;

public class BarCodeActivity$$ViewBinder<T extends com.prilalor.business.zxing.activity.BarCodeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup carries a description naming the field and method, which ButterKnife uses in its
     * error if a required view is missing.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_Back' and method 'onClick'");
        target.iv_Back = finder.castView(view, R.id.iv_back, "field 'iv_Back'");
        // DebouncingOnClickListener drops clicks that arrive too close together before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_State' and method 'onClick'");
        target.iv_State = finder.castView(view, R.id.iv_state, "field 'iv_State'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.segment_control, "field 'segmentControl'");
        target.segmentControl = finder.castView(view, R.id.segment_control, "field 'segmentControl'");
        view = finder.findRequiredView(source, R.id.vp_barcode, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_barcode, "field 'mViewPager'");
    }

    /**
     * Clears only the fields that bind set. The listeners remain on the views.
     */
    @Override public void unbind(T target) {
        target.iv_Back = null;
        target.iv_State = null;
        target.segmentControl = null;
        target.mViewPager = null;
    }
}
