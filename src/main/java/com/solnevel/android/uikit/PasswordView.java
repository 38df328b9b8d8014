/*
 * A digit-only EditText that draws its own boxes and dots instead of text. The passwordInputStyle
 * attribute picks the mode. PIN style (1, the default) draws six fixed boxes, allows at most 6
 * digits and calls the completion listener at 6. Any other value draws one full-width box with a
 * centred row of dots and has no length limit. Focus is turned off in init, so callers feed the
 * text through append, deleteLast and clear. onTextChanged stores the current character count in
 * length and redraws.
 */
package com.solnevel.android.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import app.icons.DimensionUtils;

import com.solnevel.lottery.R;

public class PasswordView extends AppCompatEditText {
    public interface OnCompleteListener {
        void onComplete(String password);
    }

    private Paint paint;
    private float cellWidth;
    private float cellHeight;
    private float cellSpacing;
    private float cornerRadius;
    private int boxColor;
    private int dotSize;
    private int dotSpacing;
    private int dotColor;
    /**
     * The current number of characters, not a limit; drawDots draws this many dots.
     */
    private int length;
    private OnCompleteListener completeListener;
    private int inputStyle = 1;

    // Input style constants
    private static final int INPUT_STYLE_PIN = 1;      // PIN input with separate boxes

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void drawDots(Canvas canvas) {
        paint.setColor(dotColor);
        
        if (inputStyle == INPUT_STYLE_PIN) {
            // PIN input: Draw dots in each individual box
            for (int i = 0; i < length; i++) {
                // With box width w and spacing s, dot i sits at i*(w+s) + w/2, the middle of box
                // i.
                float cx = i * (cellWidth + cellSpacing) + cellWidth / 2f;
                canvas.drawCircle(cx, cellHeight / 2f, dotSize / 2f, paint);
            }
        } else {
            // Other styles: Draw dots in a row, centered
            float totalDotsWidth = dotSize * length + dotSpacing * (length - 1);
            // The row is centred: with width 200, dotSize 8, dotSpacing 8 and three dots, the row
            // is 40 wide, startX is 80 + 4 = 84, and the centres are 84, 100 and 116.
            float startX = (getWidth() - totalDotsWidth) / 2f + dotSize / 2f;
            
            for (int i = 0; i < length; i++) {
                float cx = startX + i * (dotSize + dotSpacing);
                canvas.drawCircle(cx, cellHeight / 2f, dotSize / 2f, paint);
            }
        }
    }

    private void drawBoxes(Canvas canvas) {
        paint.setColor(boxColor);
        
        if (inputStyle == INPUT_STYLE_PIN) {
            // PIN style: Draw separate boxes for each character
            for (int i = 0; i < 6; i++) {
                float left = i * (cellWidth + cellSpacing);
                float top = 0;
                float right = left + cellWidth;
                float bottom = cellHeight;
                
                canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint);
            }
        } else {
            // Other styles: Draw a single box across the whole width
            float totalWidth = getWidth();
            float totalHeight = cellHeight;
            canvas.drawRoundRect(0, 0, totalWidth, totalHeight, cornerRadius, cornerRadius, paint);
        }
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // 初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // 设置默认值
        cellWidth = DimensionUtils.dpToPx(context, 32f);
        cellHeight = DimensionUtils.dpToPx(context, 32f);
        cellSpacing = DimensionUtils.dpToPx(context, 8f);
        cornerRadius = DimensionUtils.dpToPx(context, 4f);
        boxColor = ContextCompat.getColor(context, R.color.password_box);
        dotColor = ContextCompat.getColor(context, R.color.password_dot);
        dotSize = DimensionUtils.dpToPx(context, 8f);
        dotSpacing = DimensionUtils.dpToPx(context, 8f);

        // 从XML属性中获取样式
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PasswordView);
            // Without the attribute, the view uses PIN style.
            inputStyle = array.getInt(R.styleable.PasswordView_passwordInputStyle, 1);
            array.recycle();
        }

        // 配置EditText
        setTextSize(1f);
        setMaxLines(1);
        setBackground(null);
        // The phone input type is paired with a key listener that accepts only the characters 0 to
        // 9.
        setInputType(InputType.TYPE_CLASS_PHONE);
        setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        setCursorVisible(false);
        setLongClickable(false);

        // Only PIN style gets a length filter; other styles accept any number of digits.
        if (inputStyle == INPUT_STYLE_PIN) {
            // PIN input: 6 digits maximum
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(6);
            setFilters(new InputFilter[]{lengthFilter});
        }

        // Without focus the system keyboard does not appear, so input comes only through append,
        // deleteLast or clear.
        setSystemKeyboardEnable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first because its measured width is reused below. Height is always
        // cellHeight. The PIN width covers six boxes and five gaps: 6*(w+s) - s, e.g. 6*40 - 8 =
        // 232 for w = 32 and s = 8.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = (int) cellHeight;
        if (inputStyle == INPUT_STYLE_PIN) {
            // PIN input: Fixed width based on 6 cells
            int width = (int) ((cellWidth + cellSpacing) * 6 - cellSpacing);
            setMeasuredDimension(width, height);
        } else {
            // Other styles: Use the measured width
            int width = getMeasuredWidth();
            setMeasuredDimension(width, height);
        }
    }

    public void deleteLast() {
        if (!TextUtils.isEmpty(getText())) {
            // Removes the last character from the current Editable and sets the result back. Does
            // nothing when the text is empty.
            setText(getText().delete(getText().length() - 1, getText().length()));
        }
    }

    @SuppressLint("SetTextI18n")
    public void append(String number) {
        // The first digit is accepted in any style. Later digits are always appended in other
        // styles, and in PIN style only while under 6.
        if (TextUtils.isEmpty(getText())) {
            setText(number);
        } else if ((inputStyle != INPUT_STYLE_PIN) || getText().length() < 6) {
            // In PIN style this check blocks a seventh digit even before the length filter
            // applies.
            setText(getText() + number);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBoxes(canvas);
        drawDots(canvas);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 始终保持光标在末尾
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 通知完成回调
        this.length = text.toString().length();
        if (this.inputStyle == INPUT_STYLE_PIN && (this.length == 6)) {
            if (completeListener != null) {
                completeListener.onComplete(getPassword());
            }
        }
        invalidate();
    }

    public void setSystemKeyboardEnable(boolean enable) {
        this.setFocusable(enable);
        this.setFocusableInTouchMode(enable);
    }

    /**
     * The cleared text passes through onTextChanged, which sets length to 0 and redraws with no
     * dots.
     */
    public void clear() {
        setText("");
    }

    /**
     * The text is trimmed before it is returned.
     */
    public String getPassword() {
        return getText().toString().trim();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }
}
