/*
 * Shows a rounded tag whose text, fill colour and enabled flag follow a state number that setState
 * maps. The constructor styles the view and installs a click handler that forwards to the tag
 * listener only outside states 2 and 3. Callers move the tag along by calling setState after each
 * step of the action.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solnevel.lottery.R;

/**
 * A rounded tag that offers one action (join, follow ...) and shows how it stands: state 1 the
 * action is offered, 2 it is on its way, 3 it is done. A tap in state 1 calls the tag listener.
 */
public class ActionTagView extends AppCompatTextView {

    /** Called when the offered action is tapped. */
    public interface OnTagClickListener {
        void onTagClick();
    }

    private static final int OFFERED_COLOR = Color.parseColor("#FF5A5F");
    private static final int DONE_COLOR = Color.parseColor("#BDBDBD");

    private final GradientDrawable background = new GradientDrawable();
    private int state = 1;
    @Nullable
    private OnTagClickListener tagClickListener;

    public ActionTagView(@NonNull Context context) {
        this(context, null);
    }

    public ActionTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The corner radius and the padding are given in dp and converted to pixels with the
        // screen density; at density 2, 12 dp becomes 24 px.
        background.setCornerRadius(12 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        int horizontal = Math.round(12 * density);
        int vertical = Math.round(4 * density);
        setPadding(horizontal, vertical, horizontal, vertical);
        setOnClickListener(v -> {
            // State 3 leaves the view enabled, so taps still arrive; this check is what stops a
            // done tag from calling the listener again.
            if (state != 2 && state != 3 && tagClickListener != null) {
                tagClickListener.onTagClick();
            }
        });
        // Goes through setState so the text, colour and enabled flag are set from the start; the
        // field already holds 1.
        setState(1);
    }

    public int getState() {
        return state;
    }

    /** 1 offered, 2 on its way, 3 done; other values count as offered. */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 2:
                setText(R.string.uikit_action_tag_pending);
                background.setColor(DONE_COLOR);
                setEnabled(false);
                break;
            case 3:
                setText(R.string.uikit_action_tag_done);
                background.setColor(DONE_COLOR);
                setEnabled(true);
                break;
            default:
                setText(R.string.uikit_action_tag_offered);
                background.setColor(OFFERED_COLOR);
                setEnabled(true);
                break;
        }
    }

    public void setOnTagClickListener(@Nullable OnTagClickListener listener) {
        this.tagClickListener = listener;
    }
}
