/*
 * A FrameLayout with per-corner rounding that paints a rounded, optionally stroked background and
 * clips its children to the same shape, inset by the stroke width. The background drawable and the
 * clip path both take their radii from getCornerRadii, so each corner setter rebuilds both. The
 * clip path is rebuilt again whenever the view's size changes.
 */
package com.solnevel.android.inbox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.solnevel.lottery.R;

public class RoundedCornerFrameLayout extends FrameLayout {
    private Path clipPath;
    private float cornerRadius = 4f;
    private int strokeWidth = 0;
    private int strokeColor;
    private int fillColor;

    private boolean roundTopLeft = true;
    private boolean roundTopRight = true;
    private boolean roundBottomRight = true;
    private boolean roundBottomLeft = true;

    private int viewWidth, viewHeight;

    public RoundedCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipPath = new Path();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerFrameLayout);
        // The view has no size yet during construction, so these are 0 here and the real clip path
        // is built in onSizeChanged.
        viewWidth = getWidth();
        viewHeight = getHeight();
        roundTopLeft = a.getBoolean(R.styleable.RoundedCornerFrameLayout_roundTopLeft, true);
        roundTopRight = a.getBoolean(R.styleable.RoundedCornerFrameLayout_roundTopRight, true);
        roundBottomRight = a.getBoolean(R.styleable.RoundedCornerFrameLayout_roundBottomRight, true);
        roundBottomLeft = a.getBoolean(R.styleable.RoundedCornerFrameLayout_roundBottomLeft, true);
        // The default radius is 4 dp converted to pixels; for example, 12 px at a display density
        // of 3.
        cornerRadius = a.getDimension(R.styleable.RoundedCornerFrameLayout_cornerRadius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics()));
        // The cast drops any fraction of a pixel; for example, 2.5 px becomes 2.
        strokeWidth = (int) a.getDimension(R.styleable.RoundedCornerFrameLayout_strokeWidth, 0f);
        strokeColor = a.getColor(R.styleable.RoundedCornerFrameLayout_strokeColor, getResources().getColor(android.R.color.transparent));
        fillColor = a.getColor(R.styleable.RoundedCornerFrameLayout_fillColor,getResources().getColor(android.R.color.transparent) );
        // Recycled only after every attribute has been read, since the array can't be used
        // afterwards.
        a.recycle();
        applyBackground();
        updateClipPath();
    }

    private void applyBackground() {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setCornerRadii(getCornerRadii());
        backgroundDrawable.setColor(fillColor);
        backgroundDrawable.setStroke(strokeWidth, strokeColor);

        // 设置背景
        setBackgroundDrawable(backgroundDrawable);
    }

    private void updateClipPath() {
        // 按线宽内缩
        RectF roundRect = new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        clipPath.reset();
        clipPath.addRoundRect(roundRect, getCornerRadii(), Path.Direction.CW);
    }

    private float[] getCornerRadii() {
        // Eight values, an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, the layout that both GradientDrawable.setCornerRadii and
        // Path.addRoundRect take. With radius 12 and only top-left turned off, this gives
        // {0,0,12,12,12,12,12,12}.
        float[] radii = new float[8];
        radii[0] = radii[1] = roundTopLeft ? cornerRadius : 0f;
        radii[2] = radii[3] = roundTopRight ? cornerRadius : 0f;
        radii[4] = radii[5] = roundBottomRight ? cornerRadius : 0f;
        radii[6] = radii[7] = roundBottomLeft ? cornerRadius : 0f;
        return radii;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 按圆角路径裁剪子视图的绘制
        int save = canvas.save();
        // Only the children drawn by dispatchDraw are clipped; the background is drawn before this
        // and keeps its own rounded shape.
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        // Restoring to the saved count removes the clip, so any drawing after the children is
        // unaffected.
        canvas.restoreToCount(save);
    }

    /**
     * 尺寸变化时更新裁剪路径
     * @param w Current width of this view.
     * @param h Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        updateClipPath();
    }

    /**
     * Each corner setter rebuilds both the background and the clip path, because both are derived
     * from the corner flags.
     */
    public void setRoundBottomLeft(boolean roundBottomLeft) {
        this.roundBottomLeft = roundBottomLeft;
        applyBackground();
        updateClipPath();
    }

    public void setRoundBottomRight(boolean roundBottomRight) {
        this.roundBottomRight = roundBottomRight;
        applyBackground();
        updateClipPath();
    }

    public void setRoundTopLeft(boolean roundTopLeft) {
        this.roundTopLeft = roundTopLeft;
        applyBackground();
        updateClipPath();
    }

    public void setRoundTopRight(boolean roundTopRight) {
        this.roundTopRight = roundTopRight;
        applyBackground();
        updateClipPath();
    }
}
