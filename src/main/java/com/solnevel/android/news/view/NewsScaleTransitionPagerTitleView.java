/*
 * Styles a title for a tab indicator, using 20sp text in large mode and 16sp otherwise. In large
 * mode, the enter and leave callbacks scale the text between about 16sp and 20sp, and they move a
 * 2dp bottom padding so the growing text stays aligned. In small mode, the size and padding stay
 * fixed.
 */
package com.solnevel.android.news.view;

import font.FontLoader;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.solnevel.android.uikit.tab.CommonColorTransitionPagerTitleView;
import com.solnevel.lottery.R;

import app.util.AppUtils;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class NewsScaleTransitionPagerTitleView extends CommonColorTransitionPagerTitleView {

    private final boolean isLarge;
    /**
     * The base bottom padding, 2dp, kept so the callbacks can scale it.
     */
    private final int bottomPadding;

    public NewsScaleTransitionPagerTitleView(Context context, boolean isLarge) {
        super(context);
        this.isLarge = isLarge;

        // A Chinese locale gets the bold style on the title typeface; other locales use the
        // typeface as loaded.
        if (AppUtils.isChineseLocale()) {
            setTypeface(FontLoader.getTitleTypeface(context), Typeface.BOLD);
        } else {
            setTypeface(FontLoader.getTitleTypeface(context));
        }

        setGravity(Gravity.BOTTOM);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, isLarge ? 20 : 16);
        setSelectedColor(ContextCompat.getColor(context, R.color.tabSelected));
        setNormalColor(ContextCompat.getColor(context, R.color.tabNormal));

        int sidePadding = UIUtil.dip2px(context, isLarge ? 8.0 : 9.0);
        bottomPadding = UIUtil.dip2px(context, 2.0);
        // Large mode starts with no bottom padding, and the callbacks add it as needed.
        setPadding(sidePadding, 0, sidePadding, isLarge ? 0 : bottomPadding);
    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onEnter(index, totalCount, leavePercent, leftToRight);
        if (isLarge) {
            // The size grows from 16sp at 0 to about 20sp at 1. The bottom padding shrinks from
            // 2dp to 0 over the first half: at 0.25 it is half of bottomPadding, and from 0.5
            // upward it is 0.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * (0.8f + 0.19999999f * leavePercent));
            float progress = leavePercent >= 0.5 ? 1.0f : leavePercent;
            float scale = 1.0f - progress;
            setPadding(getPaddingLeft(), 0, getPaddingRight(), (int)(bottomPadding * scale));
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float EnterPercent, boolean leftToRight) {
        super.onLeave(index, totalCount, EnterPercent, leftToRight);
        if (isLarge) {
            // The size shrinks from 20sp to 16sp as the percentage rises. The padding grows from 0
            // back to the full 2dp by 0.5 and stays there.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * (1.0f - 0.19999999f * EnterPercent));
            float progress = EnterPercent >= 0.5 ? 1.0f : EnterPercent;
            setPadding(getPaddingLeft(), 0, getPaddingRight(), (int)(bottomPadding * progress));
        }
    }
}
