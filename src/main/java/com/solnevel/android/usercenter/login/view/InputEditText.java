/*
 * Wraps an AppCompatEditText with an underline, a clear button and a password visibility toggle,
 * configured from ie* XML attributes. init inflates the layout, reads the attributes, wires the
 * edit text's focus and text listeners to this view, and then applies the state and the input
 * type. The state (normal, focus, error) decides the underline color and height, which are
 * rewritten through a ConstraintSet. The input type decides the hint, keyboard class, toggle icon
 * and length limit. Text and focus events move the state and show the clear button only while the
 * field is focused with non-empty text, and text changes are passed on to an optional
 * TextChangeCallback.
 */
package com.solnevel.android.usercenter.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import font.FontLoader;

import app.util.AppUtils;

import com.solnevel.lottery.R;

public class InputEditText extends ConstraintLayout
        implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    /**
     * Receives every text change after this view has updated its state and clear button, with the
     * same arguments as TextWatcher.onTextChanged.
     */
    public interface TextChangeCallback {
        void onTextChanged2(CharSequence text, int start, int before, int count);
    }

    /**
     * Values of the ieInputType attribute and of setInputType; only PASSWORD and PASSWORD_VISIBLE
     * show the toggle, and the toggle flips between these two.
     */
    private static final int TEXT_TYPE_TEXT = 0;
    private static final int TEXT_TYPE_PHONE = 1;
    private static final int TEXT_TYPE_PASSWORD = 2;
    private static final int TEXT_TYPE_PASSWORD_VISIBLE = 3;
    private static final int TEXT_TYPE_EMAIL = 4;
    private static final int TEXT_TYPE_FIRST_NAME = 5;

    /**
     * Values of ieState and setState; STATE_ERROR survives gaining focus but not losing it.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_FOCUS = 1;
    private static final int STATE_ERROR = 2;

    private ConstraintLayout rootLayout, contentLayout;
    private AppCompatEditText editText;
    private Context context;
    private TextChangeCallback textChangeCallback;
    private ImageView toggleButton, clearButton;
    private View underline;
    private String hint, text;
    private int state, inputType;
    /**
     * When false, setState returns at once, so neither the underline nor the state field changes.
     */
    private boolean stateEnabled;
    private int textColor, hintColor;

    public InputEditText(Context context, AttributeSet attrs) {
        super (context, attrs);
        init (context, attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Without attrs every field keeps its Java default: type and state 0, null text and hint,
        // colors 0, and stateEnabled false, so setState is then ignored.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes (attrs, R.styleable.InputEditText);
            state = ta.getInt (R.styleable.InputEditText_ieState, 0);
            inputType = ta.getInt (R.styleable.InputEditText_ieInputType, 0);
            text = ta.getString (R.styleable.InputEditText_ieText);
            hint = ta.getString (R.styleable.InputEditText_ieHint);
            textColor = ta.getColor (R.styleable.InputEditText_ieTextColor, ContextCompat.getColor(context, R.color.inputTextColor));
            hintColor = ta.getColor(R.styleable.InputEditText_ieHintColor, ContextCompat.getColor(context, R.color.inputHintColor));
            stateEnabled = ta.getBoolean (R.styleable.InputEditText_ieStateEnabled, true);
            ta.recycle();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        rootLayout = (ConstraintLayout) inflate (context, R.layout.viewInputEditText, this);
        contentLayout = rootLayout.findViewById (R.id.inputContent);
        // context must be set before readAttributes, which reads this field.
        this.context = context;
        readAttributes (attrs);
        editText = rootLayout.findViewById (R.id.inputEdit);
        underline = rootLayout.findViewById(R.id.inputUnderline);
        toggleButton = rootLayout.findViewById(R.id.inputToggle);
        clearButton = rootLayout.findViewById(R.id.inputClear);

        editText.setText(text);
        // setInputType at the end of init sets a hint for each of the six known types, so this
        // attribute hint stays only for an unknown type value.
        editText.setHint (hint);
        if (hintColor != -1)
            editText.setHintTextColor (hintColor);
        editText.setTextAppearance(context, R.style.inputTextAppearance);
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        editText.setTypeface(FontLoader.getTypeface(context));
        // Colors are applied after setTextAppearance so the style does not override them.
        if (textColor != -1)
            setTextColor (textColor);
        if (hintColor != -1)
            setHintColor(hintColor);


        toggleButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // setState runs before setInputType and reads the type already filled by readAttributes,
        // so an initial error state on a hidden password field clears the text set above.
        setState(state);
        setInputType(inputType);
    }

    private void setClearBtnVisible(boolean b) {
        if (b)
            clearButton.setVisibility(View.VISIBLE);
        else
            clearButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.inputToggle) {
            // Only the two password types toggle; other types just move the cursor. Changing the
            // input type can reset the selection, so the cursor is put back at the end of the
            // text.
            if (inputType == TEXT_TYPE_PASSWORD_VISIBLE) {
                setInputType(TEXT_TYPE_PASSWORD);
            }
            else
            if (inputType == TEXT_TYPE_PASSWORD) {
                setInputType(TEXT_TYPE_PASSWORD_VISIBLE);
            }
            editText.setSelection(getText().length());
        } else
        if (id == R.id.inputClear) {
            // setText fires onTextChanged with empty text, which leaves the state alone; the
            // explicit STATE_FOCUS afterwards is what leaves an error state.
            editText.setText("");
            setClearBtnVisible(false);
            setState(STATE_FOCUS);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty edit moves normal or error to focus, e.g. typing after a rejected password
        // restores the focus underline; empty text never changes the state.
        if (state != STATE_FOCUS && !TextUtils.isEmpty(s))
            setState(STATE_FOCUS);
        // hasFocus on this layout is true when the inner edit text holds focus.
        setClearBtnVisible (hasFocus() && s.length() > 0);
        if (textChangeCallback != null)
            textChangeCallback.onTextChanged2(s, start, before, count);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearBtnVisible (hasFocus && editText.getText().length() > 0);
        if (hasFocus) {
            // Gaining focus keeps an error visible; losing focus always resets to normal, error
            // included.
            if (state != STATE_ERROR)
                setState(STATE_FOCUS);
        } else {
            setState(STATE_NORMAL);
        }
    }

    public void setInputType (int type) {

        inputType = type;
        // Each known type sets hint, keyboard class and toggle. TEXT caps length at 20 characters,
        // and the others lift that cap with Integer.MAX_VALUE. An unknown type only updates the
        // field.
        switch (type) {
            case TEXT_TYPE_TEXT:
                editText.setHint(context.getResources().getString(R.string.hintText));
                editText.setInputType (InputType.TYPE_CLASS_TEXT);
                toggleButton.setVisibility(GONE);
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
                break;
            case TEXT_TYPE_PHONE:
                editText.setHint(context.getResources().getString(R.string.hintPhone));
                editText.setInputType (InputType.TYPE_CLASS_PHONE);
                toggleButton.setVisibility(GONE);
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                break;
            case TEXT_TYPE_PASSWORD:
                editText.setHint(context.getResources().getString(R.string.hintPassword));
                editText.setInputType (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                toggleButton.setVisibility(VISIBLE);
                toggleButton.setBackgroundResource(R.drawable.iconPasswordHidden);
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                break;
            case TEXT_TYPE_PASSWORD_VISIBLE:
                editText.setHint(context.getResources().getString(R.string.hintPassword));
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                toggleButton.setVisibility(VISIBLE);
                toggleButton.setBackgroundResource(R.drawable.iconPasswordShown);
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                break;
            case TEXT_TYPE_EMAIL:
                editText.setHint(context.getResources().getString(R.string.hintEmail));
                editText.setInputType (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                toggleButton.setVisibility(GONE);
                break;
            // FIRST_NAME keeps whatever length filter earlier calls set and right-aligns the text;
            // no other case resets the gravity.
            case TEXT_TYPE_FIRST_NAME:
                editText.setHint(context.getResources().getString(R.string.hintFirstName));
                editText.setInputType (InputType.TYPE_CLASS_TEXT);
                editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                toggleButton.setVisibility(GONE);
                break;
        }
    }


    public void setState (int state) {
        if (!stateEnabled) return;
        // The set is cloned from contentLayout and applied back, so the underline must be a child
        // of it. Only its height changes: 1dp when normal and 2dp otherwise. An unknown state
        // reapplies the clone unchanged and keeps the field.
        ConstraintSet set = new ConstraintSet();
        set.clone(contentLayout);
        switch (state) {
            case STATE_NORMAL:
                this.state = STATE_NORMAL;
                underline.setBackgroundColor(ContextCompat.getColor(context, R.color.underlineNormal));
                set.constrainHeight(underline.getId(), AppUtils.dpToPx(context, 1.0F));
                break;
            case STATE_FOCUS:
                this.state = STATE_FOCUS;
                underline.setBackgroundColor(ContextCompat.getColor(context, R.color.underlineFocus));
                set.constrainHeight(underline.getId(), AppUtils.dpToPx(context, 2.0F));
                break;
            case STATE_ERROR:
                // Only the hidden password type is emptied. The resulting text change is empty, so
                // it does not switch to focus before the error is stored.
                if (inputType == TEXT_TYPE_PASSWORD)
                    editText.setText("");
                this.state = STATE_ERROR;
                underline.setBackgroundColor(ContextCompat.getColor(context, R.color.underlineError));
                set.constrainHeight(underline.getId(), AppUtils.dpToPx(context, 2.0F));
                break;
        }
        set.applyTo(contentLayout);
    }

    @Override
    public void clearFocus() {
        // Delegates to the inner edit text, the view that actually holds focus.
        editText.clearFocus();
    }

    public void focusEditText () {
        editText.requestFocus();
    }

    public AppCompatEditText getEditText() {
        return editText;
    }

    public String getHint() {
        return editText.getHint().toString();
    }

    public int getInputType() {
        return inputType;
    }

    public int getState() {
        return state;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setHint (String hint) {
        editText.setHint (hint);
    }

    public void setHintColor(int color) {
        editText.setHintTextColor (color);
    }

    public void setOnTextChangeCallback (TextChangeCallback callback) {
        textChangeCallback = callback;
    }

    public void setText (String text) {
        editText.setText (text);
    }

    public void setTextColor (int color) {
        editText.setTextColor (color);
    }
}
