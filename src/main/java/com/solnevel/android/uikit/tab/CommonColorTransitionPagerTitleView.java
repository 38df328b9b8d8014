/*
 * Extends the MagicIndicator color-transition tab title so callers can also observe its selection
 * and scroll callbacks. Each override runs the parent's handling first and then forwards the same
 * arguments unchanged to the one optional listener, so the listener always runs after the parent
 * has dealt with the event.
 */
package com.solnevel.android.uikit.tab;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CommonColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private CommonPagerTitleView.OnPagerTitleChangeListener listener;

    public CommonColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnPagerTitleChangeListener(CommonPagerTitleView.OnPagerTitleChangeListener onPagerTitleChangeListener) {
        listener = onPagerTitleChangeListener;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Calling super first keeps the parent's behaviour for this event even when no listener is
        // set.
        super.onDeselected(index, totalCount);
        if (listener != null) {
            listener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onEnter(index, totalCount, leavePercent, leftToRight);
        if (listener != null) {
            listener.onEnter(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (listener != null) {
            listener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onLeave(index, totalCount, enterPercent, leftToRight);
        if (listener != null) {
            listener.onLeave(index, totalCount, enterPercent, leftToRight);
        }
    }
}
