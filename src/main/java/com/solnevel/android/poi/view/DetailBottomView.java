package com.solnevel.android.poi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import res.R;

/**
 * Bottom bar of a detail screen that shows one of three layouts and forwards taps to an
 * ActionListener. updateState picks the layout and stores the listener. setIconState then either
 * sets a pin icon in whichever layout is visible or hides the side areas. onClick maps the tapped
 * child to a detail, phone or navigate callback. setIconState reads the visibility that
 * updateState sets, so it must be called after it.
 */
public class DetailBottomView extends FrameLayout implements View.OnClickListener {

    private LinearLayout defaultLayout, emptyLayout, textLayout;
    private LinearLayout leftLayout, rightLayout;
    private TextView firstText, secondText, thirdText, iconText;
    private ImageView iconView, extraIcon;
    private ActionListener listener;

    public DetailBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        // The layout is inflated without attaching, its children are looked up and given this view
        // as click listener, and then it is added to this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_detail_bottom, this, false);
        defaultLayout = view.findViewById(R.id.default_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        textLayout = view.findViewById(R.id.text_layout);
        leftLayout = view.findViewById(R.id.left_layout);
        rightLayout = view.findViewById(R.id.right_layout);
        firstText = view.findViewById(R.id.first_text);
        secondText = view.findViewById(R.id.second_text);
        thirdText = view.findViewById(R.id.third_text);
        iconText = view.findViewById(R.id.icon_text);
        iconView = view.findViewById(R.id.icon_view);
        extraIcon = view.findViewById(R.id.extra_icon);

        defaultLayout.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        firstText.setOnClickListener(this);
        secondText.setOnClickListener(this);
        thirdText.setOnClickListener(this);

        addView(view);
    }

    /**
     * Exactly one layout is left visible. An action with empty text gives the empty layout, an
     * action with text gives the text layout, and no action gives the default layout whatever the
     * text. The listener is replaced on every call, and a null listener turns all taps into
     * no-ops.
     */
    public void updateState(boolean hasAction, String showText, ActionListener l) {
        listener = l;
        if (hasAction && TextUtils.isEmpty(showText)) {
            emptyLayout.setVisibility(VISIBLE);
            defaultLayout.setVisibility(GONE);
            textLayout.setVisibility(GONE);
        } else if (hasAction && !TextUtils.isEmpty(showText)) {
            emptyLayout.setVisibility(GONE);
            defaultLayout.setVisibility(GONE);
            textLayout.setVisibility(VISIBLE);
        } else {
            emptyLayout.setVisibility(GONE);
            defaultLayout.setVisibility(VISIBLE);
            textLayout.setVisibility(GONE);
        }
    }

    public void setIconState(int type, boolean isEnable) {
        if (isEnable) {
            if (defaultLayout.getVisibility() == VISIBLE) {
                // Only types 111 and 222 change the icon; other types leave the current drawable
                // in place.
                if (type == 111 || type == 222) {
                    iconText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_pin_24), null, null, null);
                }
            } else if (emptyLayout.getVisibility() == VISIBLE) {
                if (type == 111 || type == 222) {
                    iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_pin_24));
                }
            }else if(textLayout.getVisibility() == VISIBLE){
                if (type == 111 || type == 222) {
                    extraIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_pin_24));
                }
            }
        } else {
            // When disabled, the left and right areas are hidden whichever layout is showing, and
            // nothing here makes them visible again.
            leftLayout.setVisibility(GONE);
            rightLayout.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View view) {
        if (listener == null) return;
        // Default, left or right area taps open the detail, the first two texts trigger the phone
        // callback, and the third text triggers navigation. The icon views have no click listener
        // set here.
        if (view == defaultLayout || view == leftLayout || view == rightLayout) {
            listener.onDetailClick();
        } else if (view == firstText || view == secondText) {
            listener.onPhoneClick();
        } else if (view == thirdText) {
            listener.onNavigateClick();
        }

    }

    public interface ActionListener {

        void onDetailClick();

        void onPhoneClick();

        void onNavigateClick();
    }
}
