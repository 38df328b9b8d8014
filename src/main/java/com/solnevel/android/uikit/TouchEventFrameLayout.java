/*
 * Frame layout that intercepts every touch event while touchEventEnabled is false, so its children
 * never receive them; the flag starts out false.
 */
package com.solnevel.android.uikit;

import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchEventFrameLayout extends FrameLayout {
    public boolean touchEventEnabled;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEventEnabled) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setTouchEventEnabled(boolean enabled) {
        this.touchEventEnabled = enabled;
    }

    protected TouchEventFrameLayout() {
        super(null);
    }
}
