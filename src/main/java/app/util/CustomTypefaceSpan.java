/*
 * A span that swaps in a fixed typeface whenever its text is measured or drawn. Bold or italic
 * styles that the paint's current typeface had but the new one lacks are imitated with fake bold
 * or a skew. Both update methods share one helper, so measuring and drawing stay consistent.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        if (typeface == null) throw new IllegalArgumentException("typeface is null");
        this.typeface = typeface;
    }

    private void applyTypeface(Paint paint) {
        Typeface typeface = paint.getTypeface();
        // Keeps the styles the old typeface had that the new one lacks. For example, old
        // BOLD_ITALIC (3) with a new ITALIC (2) gives 3 & ~2 = 1, so only fake bold is applied. A
        // null paint typeface counts as style 0, so nothing is faked.
        int fakeStyle = (typeface != null ? typeface.getStyle() : 0) & ~this.typeface.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) paint.setFakeBoldText(true);    // 粗体
        if ((fakeStyle & Typeface.ITALIC) != 0) paint.setTextSkewX(-0.25f);   // 斜体
        paint.setTypeface(this.typeface);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }
}
