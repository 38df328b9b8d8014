package com.solnevel.android.uikit.tab;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Forwards each of the four callbacks to an optional listener after the superclass has handled it.
 */
public class CommonColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private CommonPagerTitleView.OnPagerTitleChangeListener listener;

    public CommonColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    /**
     * Holds a single listener. Passing null stops the forwarding.
     */
    public void setOnPagerTitleChangeListener(CommonPagerTitleView.OnPagerTitleChangeListener onPagerTitleChangeListener) {
        listener = onPagerTitleChangeListener;
    }

    /**
     * The superclass runs first, so the listener is called after the title's own handling.
     */
    @Override
    public void a(int index, int totalCount) {
        super.a(index, totalCount);
        if (listener != null) {
            listener.a(index, totalCount);
        }
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.b(index, totalCount, leavePercent, leftToRight);
        if (listener != null) {
            listener.b(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void c(int index, int totalCount) {
        super.c(index, totalCount);
        if (listener != null) {
            listener.c(index, totalCount);
        }
    }

    @Override
    public void d(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.d(index, totalCount, enterPercent, leftToRight);
        if (listener != null) {
            listener.d(index, totalCount, enterPercent, leftToRight);
        }
    }
}
