/*
 * Defines the touch-handling contract: implementations take MotionEvents, report whether a scale
 * or drag is in progress, and deliver results to an OnGestureListener.
 */
package com.prilalor.lib.views.photoview;

import android.view.MotionEvent;

public interface GestureDetector {

	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract boolean isScaling();

	public abstract boolean isDragging();

	public abstract void setOnGestureListener(OnGestureListener listener);
}
