package com.solnevel.android.news.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnevel.lottery.R;

/**
 * ExpandAnimationImageView 视图负责绘制图片，并提供从中间展开到完整图片显示的动画效果。
 * 此视图继承自 View 类，并使用 drawable 属性来显示图片。
 */
public class ExpandAnimationImageView extends View {

    private Drawable drawable; // 用于显示的图片 Drawable 对象
    private Path clipPath; // 裁剪路径，用于实现展开动画效果
    private RectF leftRect, rightRect; // 动画展开过程中使用的左右矩形
    /**
     * Read each time an animation starts, so a change does not affect one already running.
     */
    private int animationDuration = 500; // 展开动画持续时间（毫秒）

    /**
     * 构造函数，初始化 ExpandAnimationImageView 视图。
     *
     * @param context Context 对象
     * @param attrs    AttributeSet 对象，用于获取 XML 标签中配置的属性
     */
    public ExpandAnimationImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    /**
     * 初始化属性，从 XML 标签中获取要显示的 drawable 图片。
     *
     * @param attrs     AttributeSet 对象，用于获取 XML 标签中配置的属性
     */
    private void initAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            // 从 XML 标签中获取 drawable 属性
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandAnimationImageView);
            drawable = a.getDrawable(R.styleable.ExpandAnimationImageView_expandIcon);
            a.recycle();
        }
        // The clip path and rects exist only when a drawable was set. startExpandAnimation relies
        // on them being there.
        if (drawable != null) {
            // 如果获取到 drawable 对象，则初始化裁剪路径和动画使用的矩形
            clipPath = new Path();
            // These start at zero size. onDraw then stretches rightRect to full width and height,
            // so the image stays hidden until the animation runs.
            leftRect = new RectF(0, 0, 0, 0);
            rightRect = new RectF(0, 0, 0, 0);
        }
    }

    /**
     * 更新动画使用的矩形属性。
     *
     * @param animation ValueAnimator 动画对象
     */
    private void updateRects(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        leftRect.right = animatedValue;
        // The two strips mirror each other. At value w/2 they meet in the middle and hide
        // everything; at 0 both are empty.
        rightRect.left = getWidth() - animatedValue;

        invalidate();
    }

    /**
     * 开始展开动画效果。
     */
    public void startExpandAnimation() {
        // 创建 ValueAnimator 对象，用于动画效果
        ValueAnimator expandAnimator = ValueAnimator.ofFloat(getWidth() / 2f, 0);
        // 设置动画时长
        expandAnimator.setDuration(animationDuration);
        // 给动画设置监听器，在动画更新时更新矩形属性
        expandAnimator.addUpdateListener(animation -> updateRects(animation));
        // 启动动画
        expandAnimator.start();
    }

    /**
     * 绘制 Drawable 图片和展开动画效果。
     *
     * @param canvas 画布对象
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawable != null) {
            // 裁剪路径，实现动画展开效果
            clipPath.reset();
            leftRect.bottom = getHeight();
            clipPath.addRect(leftRect, Path.Direction.CCW);
            // Only the height and outer edges are fixed here. The inner edges come from
            // updateRects.
            rightRect.right = getWidth();
            rightRect.bottom = getHeight();
            clipPath.addRect(rightRect, Path.Direction.CCW);

            // 应用裁剪路径到画布中
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);

            // 绘制 Drawable 图片
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }

    /**
     * 测量视图大小。
     *
     * @param widthMeasureSpec  宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,  int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (drawable != null) {
            // 根据 Drawable 图片大小计算视图大小
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // Any mode other than EXACTLY falls back to the drawable's intrinsic size.
            int width = widthMode == MeasureSpec.EXACTLY ? widthSize : drawable.getIntrinsicWidth();
            int height = heightMode == MeasureSpec.EXACTLY ? heightSize : drawable.getIntrinsicHeight();

            setMeasuredDimension(width, height);
        }
    }




    /**
     * 设置展开动画持续时间

     * @param animationDuration 动画持续时间（毫秒）
     */
    public ExpandAnimationImageView setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }
}
