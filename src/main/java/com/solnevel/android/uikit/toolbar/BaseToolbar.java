/*
 * A vertical toolbar that inflates a layout holding a container view, then, once its XML children
 * are inflated, moves each child that is not pinned into that container and keeps the pinned ones
 * as direct children. Tint, elevation and status-bar fitting come from style attributes in the
 * constructor; the tint is pushed onto ToolbarButton children that have no tint of their own, both
 * after inflation and whenever setTintList changes it. A spacer view inserted at the top pads for
 * the status bar. Elevation and tint survive configuration changes through SavedState.
 */
package com.solnevel.android.uikit.toolbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

import app.icons.DimensionUtils;

import com.solnevel.lottery.R;

public class BaseToolbar extends LinearLayout {

    /**
     * contentContainer and overflowContainer start as the same R.id.container view;
     * overflowContainer is where unpinned children are moved in onFinishInflate.
     */
    protected LinearLayout contentContainer;
    protected LinearLayout overflowContainer;
    protected View topSpacer;

    private ColorStateList tintList;
    private boolean fitStatusBar;
    private boolean elevated;

    /**
     * Direct children other than contentContainer at the time onFinishInflate runs; null until one
     * is found.
     */
    protected ArrayList<View> extraViews;

    public BaseToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.baseToolbarStyle);
    }

    public BaseToolbar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.layout.view_base_toolbar);
    }

    /**
     * The layout resource lets subclasses supply their own toolbar layout; it must contain a view
     * with id container, or both containers end up null.
     */
    public BaseToolbar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @LayoutRes int layoutResId) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        inflate(context, layoutResId, this);
        overflowContainer = contentContainer = findViewById(R.id.container);

        // Values resolve from the XML attributes, then the theme style named by defStyleAttr, then
        // Widget_BaseToolbar; elevated defaults to true and fitStatusBar to false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseToolbar, defStyleAttr, R.style.Widget_BaseToolbar);
        try {
            tintList = ta.getColorStateList(R.styleable.BaseToolbar_tint);
            elevated = ta.getBoolean(R.styleable.BaseToolbar_elevated, true);
            fitStatusBar = ta.getBoolean(R.styleable.BaseToolbar_fitStatusBar, false);
            ta.recycle();

            // Background and elevation are read as platform attributes from the same style chain;
            // indexes 0 and 1 below follow the order of this array.
            ta = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.background,
                    android.R.attr.elevation
            }, defStyleAttr, R.style.Widget_BaseToolbar);

            Drawable background = ta.getDrawable(0);
            if (background != null) {
                setBackground(background);
            }
            // With elevated false the style's elevation is ignored and the toolbar sits flat.
            if (elevated) {
                setElevation(ta.getDimension(1, 0));
            } else {
                setElevation(0);
            }
        } finally {
            ta.recycle();
        }
    }

    public boolean isElevated() {
        return elevated;
    }

    /**
     * Turning elevation back on uses the toolbar_elevation dimension, not the style's
     * android:elevation read in the constructor, so the two can differ. An unchanged value returns
     * early without touching the view.
     */
    public void setElevated(boolean elevated) {
        if (this.elevated == elevated) {
            return;
        }
        this.elevated = elevated;
        setElevation(elevated ? getResources().getDimension(R.dimen.toolbar_elevation): 0f);
    }

    public ColorStateList getTintList() {
        return tintList;
    }

    @Override
    protected ToolbarLayoutParams generateDefaultLayoutParams() {
        return new ToolbarLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ToolbarLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ToolbarLayoutParams(getContext(), attrs);
    }

    /**
     * Every child must carry ToolbarLayoutParams because onFinishInflate casts them. The
     * LinearLayout.LayoutParams check comes first because that class is itself a
     * MarginLayoutParams, and copying it as one would drop weight and gravity.
     */
    @Override
    protected ToolbarLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new ToolbarLayoutParams((LayoutParams) p);
        } else if (p instanceof MarginLayoutParams){
            return new ToolbarLayoutParams((MarginLayoutParams) p);
        } else {
            return new ToolbarLayoutParams(p);
        }
    }

    /**
     * Identity comparison: a different object with equal colors still re-tints. Buttons with their
     * own tint, with preserve-tint set or without a drawable are left alone; passing null clears
     * the tint on the others.
     */
    public void setTintList(ColorStateList tintList) {
        if (this.tintList == tintList) {
            return;
        }
        this.tintList = tintList;

        if (extraViews != null) {
            for (View v: extraViews) {
                if (v instanceof ToolbarButton) {
                    if (((ToolbarButton) v).getTintList() == null
                            && !((ToolbarButton) v).isPreserveTint()
                            && ((ToolbarButton) v).getDrawable() != null) {
                        ImageView iconView = (ImageView) v;
                        // Unwrapping first avoids stacking one tint wrapper on another over
                        // repeated calls, and mutate gives this button its own drawable state so
                        // the tint does not spread to other views sharing the same drawable.
                        Drawable iconDrawable = DrawableCompat.wrap(
                                DrawableCompat.unwrap(iconView.getDrawable()))
                                .mutate();
                        DrawableCompat.setTintList(iconDrawable, this.tintList);
                        iconView.setImageDrawable(iconDrawable);
                    }
                }
            }
        }
    }

    public void setSpacerTransparent(boolean transparent) {
        // Only valid after onFinishInflate, which creates topSpacer; a color of 0 is fully
        // transparent.
        topSpacer.setBackgroundColor(transparent ? 0: ContextCompat.getColor(getContext(), R.color.status_bar_spacer));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are first collected and only then moved, since removing views while walking
        // them by index would shift the indices and skip some.
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != contentContainer) {
                    // Non-container child, add it to extra views.
                    if (extraViews == null) {
                        extraViews = new ArrayList<>();
                    }
                    extraViews.add(child);
                }
            }

            if (extraViews != null && extraViews.size() > 0) {
                for (int i = 0; i < extraViews.size(); i++) {
                    View child = extraViews.get(i);
                    // The cast holds because the generateLayoutParams overrides give every child
                    // ToolbarLayoutParams; pinned children stay direct children of the toolbar.
                    ToolbarLayoutParams childParams = (ToolbarLayoutParams) child.getLayoutParams();
                    if (childParams != null && !childParams.pinned) {
                        removeView(child);
                        overflowContainer.addView(child);
                    }
                }
            }
        }

        // Applies the styled tint to eligible buttons once; the conditions match setTintList,
        // which handles later changes.
        if (extraViews != null && tintList != null) {
            for (View v: extraViews) {
                if (v instanceof ToolbarButton && ((ToolbarButton) v).getTintList() == null
                        && !((ToolbarButton) v).isPreserveTint()
                        && ((ToolbarButton) v).getDrawable() != null) {
                    ImageView iconView = (ImageView) v;
                    Drawable iconDrawable = DrawableCompat.wrap(
                            DrawableCompat.unwrap(iconView.getDrawable()))
                            .mutate();
                    DrawableCompat.setTintList(iconDrawable, tintList);
                    iconView.setImageDrawable(iconDrawable);
                }
            }
        }

        // Created last so it is not gathered into extraViews; inserted at index 0 it sits above
        // everything, with status bar height when fitStatusBar is set and zero height otherwise.
        if (topSpacer == null) {
            topSpacer = new View(getContext());
            addView(topSpacer, 0, new ToolbarLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    fitStatusBar ? DimensionUtils.getStatusBarHeight(getContext()): 0));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);
        ss.elevated = isElevated();
        ss.tintList = getTintList();
        return ss;
    }

    /**
     * States not written by this class go straight to the parent. Restoring through the setters
     * reapplies elevation and re-tints buttons, since the parceled tint list is a new object.
     */
    @Override protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        setElevated(ss.elevated);
        setTintList(ss.tintList);
    }

    public static class ToolbarLayoutParams extends LayoutParams {
        /**
         * Set only from the pinned XML attribute; every other constructor leaves it false, so such
         * children are moved into overflowContainer.
         */
        boolean pinned;

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        public ToolbarLayoutParams(LayoutParams source) {
            super(source);
        }

        public ToolbarLayoutParams(int width, int height) {
            super(width, height);
        }

        public ToolbarLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public ToolbarLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public ToolbarLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseToolbar_Layout);
            pinned = ta.getBoolean(R.styleable.BaseToolbar_Layout_pinned, false);
            ta.recycle();
        }
    }

    public static class SavedState extends BaseSavedState {

        boolean elevated;
        ColorStateList tintList;

        /**
         * Constructor used when reading from a parcel. Reads the state of the superclass.
         *
         * @param source parcel to read from
         */
        private SavedState(Parcel source) {
            super(source);
            // Read order must mirror writeToParcel: parent state, elevated flag, presence flag,
            // then the tint list only when that flag is non-zero.
            elevated = source.readInt() != 0;
            // Read the tint list
            if (source.readInt() != 0) {
                tintList = ColorStateList.CREATOR.createFromParcel(source);
            }
        }

        /**
         * Constructor called by derived classes when creating their SavedState objects
         *
         * @param superState The state of the superclass of this view
         */
        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(elevated ? 1 : 0);
            // A leading 0 or 1 marks whether a tint list follows, so a null tint survives the
            // round trip.
            if (tintList == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                tintList.writeToParcel(parcel, flags);
            }
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

    }
}
