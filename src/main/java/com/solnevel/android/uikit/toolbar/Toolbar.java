/*
 * Builds a toolbar with a navigation button and a title on top of BaseToolbar. Its starting look
 * comes from the UikitToolbar attributes, and later setter calls keep the nav icon tint and the
 * title color in step. For the nav icon, an explicit navIconTintList wins over the toolbar tint
 * from getTintList. The constructor, setTintList and setPreserveNavIconTint also skip the toolbar
 * tint on the icon when preserveNavIconTint is set. The title's styled colors are captured once so
 * they can be restored when the tint is cleared. After inflation, end-aligned extra views are
 * moved inside contentContainer and the title is shown or hidden from the expanded state.
 */
package com.solnevel.android.uikit.toolbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.lottery.R;

import java.util.ArrayList;

public class Toolbar extends BaseToolbar {
    /**
     * Field initializers run after the super constructor, which is handed R.layout.toolbar, has
     * returned. Both lookups therefore happen once that constructor has finished and before the
     * rest of this constructor body.
     */
    private ToolbarButton navButton = findViewById(R.id.toolbar_nav_button);
    private TextView titleView = findViewById(R.id.toolbar_title);

    /**
     * Activity whose onBackPressed runs on a nav click when no navClickListener is set. It stays
     * null when the context is neither an Activity nor a ContextWrapper directly around one.
     */
    private Activity hostActivity;
    private OnClickListener navClickListener;
    private Drawable navIcon;
    private ColorStateList navIconTintList;
    private String title;
    /**
     * Whether the title is shown; it is read from showTitle (default true) and applied in
     * onFinishInflate through updateTitleVisibility.
     */
    private boolean expanded;
    private boolean navVisible;
    private boolean preserveNavIconTint;
    private boolean preserveTitleTint;

    /**
     * Title colors as styled, before any toolbar tint is applied. They are used to restore the
     * title when the tint is cleared or preserveTitleTint is turned on.
     */
    private ColorStateList defaultTitleTintList;

    public Toolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public Toolbar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.layout.toolbar);

        // An Activity is itself a ContextWrapper, so it is tested first. Otherwise only one
        // wrapper level is unwrapped, so a context nested two wrappers deep leaves hostActivity
        // null.
        if(context instanceof Activity){
            hostActivity = (Activity) context;
        }
        else if(context instanceof ContextWrapper){
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if(baseContext instanceof Activity){
                hostActivity = (Activity) baseContext;
            }
        }

        // Values fall back from defStyleAttr to Widget_Toolbar; the finally block recycles the
        // TypedArray even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UikitToolbar, defStyleAttr, R.style.Widget_Toolbar);

        try {
            title = typedArray.getString(R.styleable.UikitToolbar_title);
            navIcon = typedArray.getDrawable(R.styleable.UikitToolbar_navIcon);

            navIconTintList = typedArray.getColorStateList(R.styleable.UikitToolbar_navIconTint);
            expanded = typedArray.getBoolean(R.styleable.UikitToolbar_showTitle, true);
            navVisible = typedArray.getBoolean(R.styleable.UikitToolbar_showNavIcon, true);
            preserveNavIconTint = typedArray.getBoolean(R.styleable.UikitToolbar_preserveNavIconTint, false);
            preserveTitleTint = typedArray.getBoolean(R.styleable.UikitToolbar_preserveTitleTint, false);

            // The explicit nav tint wins, and the toolbar tint is used only when
            // preserveNavIconTint is false. The drawable is unwrapped, rewrapped and mutated so
            // the tint lands on its own state rather than on state shared with other users of the
            // same resource.
            if(navIcon != null){
                if(navIconTintList != null){
                    navIcon = DrawableCompat.wrap(DrawableCompat.unwrap(navIcon)).mutate();
                    DrawableCompat.setTintList(navIcon, navIconTintList);
                }
                else if(getTintList() != null && !preserveNavIconTint){
                    navIcon = DrawableCompat.wrap(DrawableCompat.unwrap(navIcon)).mutate();
                    DrawableCompat.setTintList(navIcon, getTintList());
                }
            }

            // Without a navIcon attribute the button keeps whatever image the layout gave it.
            if(navIcon != null){
                navButton.setImageDrawable(navIcon);
            }

            navButton.setVisibility(navVisible ? View.VISIBLE : View.GONE);
            titleView.setText(title);
            // Read after setText but before the toolbar tint is applied, so it holds the styled
            // colors and not the tint.
            defaultTitleTintList = titleView.getTextColors();
            if(preserveTitleTint == false){
                if(getTintList() != null){
                    titleView.setTextColor(getTintList());
                }
            }
        }
        finally {
            typedArray.recycle();
        }

        // Going through onNavClicked means a navClickListener set later is still picked up at
        // click time.
        navButton.setOnClickListener(v -> onNavClicked(v));
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // LinearLayout.LayoutParams is itself a MarginLayoutParams, so it is tested first to keep
        // its weight and gravity.
        if (p instanceof LinearLayout.LayoutParams) {
            return new LayoutParams((LinearLayout.LayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        } else {
            return new LayoutParams(p);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The cast relies on each extra view having this class's LayoutParams, as
        // generateLayoutParams(AttributeSet) gives inflated children. Only views with
        // layout_alignEnd that are not pinned are moved.
        ArrayList<View> alignEndExtraViews = new ArrayList<>();
        if(extraViews != null){
            for(View v : extraViews){
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                if(lp != null && lp.alignEnd && lp.pinned == false){
                    alignEndExtraViews.add(v);
                }
            }
        }

        // All matching views are removed before any is re-added. For example, A then B are
        // inserted as B at 1, then A at 1, leaving A at 1 and B at 2.
        if(alignEndExtraViews.size() > 0){
            for(View v : alignEndExtraViews){
                contentContainer.removeView(v);
            }

            // Re-insert at index 1 in reverse order, so the views keep their order
            for(int i = alignEndExtraViews.size() - 1; i >= 0; i--){
                View v = alignEndExtraViews.get(i);
                contentContainer.addView(v, 1);
            }
        }

        // Runs after the views are moved, so the weight scan sees the final set of children.
        updateTitleVisibility(expanded);
    }

    public View.OnClickListener getNavClickListener() {
        return navClickListener;
    }

    public void setNavClickListener(View.OnClickListener navClickListener) {
        this.navClickListener = navClickListener;
    }

    public Drawable getNavIcon() {
        return navIcon;
    }

    /**
     * The check is by identity only, so a different Drawable instance of the same image is still
     * re-wrapped. The new icon takes navIconTintList, or the toolbar tint when that is null;
     * passing null clears the button image.
     */
    public void setNavIcon(Drawable icon) {
        if(navIcon == icon){
            return;
        }

        navIcon = icon;

        if(navIcon != null){
            navIcon = DrawableCompat.wrap(DrawableCompat.unwrap(icon)).mutate();
            DrawableCompat.setTintList(navIcon, navIconTintList == null ? getTintList() : navIconTintList);
        }

        navButton.setImageDrawable(navIcon);
    }

    public ColorStateList getNavIconTintList() {
        return navIconTintList;
    }

    /**
     * Setting null makes the icon fall back to the toolbar tint. With no icon the value is only
     * stored, and a later setNavIcon applies it.
     */
    public void setNavIconTintList(ColorStateList tint) {
        if(navIconTintList == tint){
            return;
        }

        navIconTintList = tint;

        if(navIcon != null){
            navIcon = DrawableCompat.wrap(DrawableCompat.unwrap(navIcon)).mutate();
            DrawableCompat.setTintList(navIcon, navIconTintList == null ? getTintList() : navIconTintList);
            navButton.setImageDrawable(navIcon);
        }
    }

    /**
     * Turning the flag on applies only navIconTintList, so with no explicit nav tint the icon's
     * tint is cleared. Turning it off restores the usual precedence.
     */
    public void setPreserveNavIconTint(boolean value) {
        if(preserveNavIconTint == value){
            return;
        }

        preserveNavIconTint = value;

        if(navIcon == null){
            return;
        }

        //
        // No matter the preserveNavIconTint is enabled or not,
        // recreate the drawable resource
        //

        navIcon = DrawableCompat.wrap(DrawableCompat.unwrap(navIcon)).mutate();
        if(preserveNavIconTint){
            DrawableCompat.setTintList(navIcon, navIconTintList);
        }
        else{
            DrawableCompat.setTintList(navIcon, navIconTintList == null ? getTintList() : navIconTintList);
        }

        //
        // Sets the drawable resource
        //

        navButton.setImageDrawable(navIcon);
    }

    /**
     * Switching on restores the captured style colors. Switching off reapplies the toolbar tint,
     * or leaves the current color when there is none.
     */
    public void setPreserveTitleTint(boolean value) {
        if(preserveTitleTint == value){
            return;
        }

        preserveTitleTint = value;
        if(preserveTitleTint){
            if(defaultTitleTintList != null){
                titleView.setTextColor(defaultTitleTintList);
            }
        }
        else{
            if(getTintList() != null){
                titleView.setTextColor(getTintList());
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        // TextUtils.equals treats two nulls as equal, so setting null twice does nothing.
        if(TextUtils.equals(title, value)){
            return;
        }
        title = value;
        titleView.setText(title);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /**
     * Sets a single color directly without touching preserveTitleTint or defaultTitleTintList, so
     * a later setTintList or setPreserveTitleTint can overwrite it.
     */
    public void setTitleColor(@ColorInt int color){
        titleView.setTextColor(color);
    }

    /**
     * super.setTintList runs first because the nav icon branch reads getTintList. The icon follows
     * the new tint only when it has no explicit tint and preserveNavIconTint is off. The title
     * follows unless preserveTitleTint is set, and clearing the tint restores its captured colors.
     */
    @Override
    public void setTintList(ColorStateList tint) {
        if(getTintList() == tint){
            return;
        }

        super.setTintList(tint);

        if(navIcon != null){
            if(navIconTintList == null){
                if(preserveNavIconTint == false){
                    navIcon = DrawableCompat.wrap(DrawableCompat.unwrap(navIcon)).mutate();
                    DrawableCompat.setTintList(navIcon, getTintList());
                    navButton.setImageDrawable(navIcon);
                }
            }
        }

        if(preserveTitleTint == false){
            if(tint == null){
                if(defaultTitleTintList != null){
                    titleView.setTextColor(defaultTitleTintList);
                }
            }
            else{
                titleView.setTextColor(tint);
            }
        }
    }

    /**
     * With expanded false, a weighted sibling exists to take up the space, so the title is removed
     * with GONE. Without one, the title stays INVISIBLE and keeps its space. Every other child of
     * contentContainer must carry LinearLayout.LayoutParams, or the cast throws.
     */
    private void updateTitleVisibility(boolean expanded) {
        this.expanded = expanded;

        boolean weightedViewExists = false;
        for(int i = 0; i < contentContainer.getChildCount(); i++){
            View v = contentContainer.getChildAt(i);
            if(v != titleView){
                // Use LinearLayout.LayoutParams and fetch the "weight" attribute
                // It's the simplest way to check whether the view's "weight" attribute is larger than zero
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                if(lp.weight > 0){
                    weightedViewExists = true;
                    break;
                }
            }
        }

        titleView.setVisibility(this.expanded == false ? (weightedViewExists ? View.GONE : View.INVISIBLE) : View.VISIBLE);
    }

    /**
     * A custom listener replaces the back action entirely. With neither a listener nor a host
     * activity, the click does nothing.
     */
    private void onNavClicked(View view) {
        if(navClickListener != null){
            navClickListener.onClick(view);
        }
        else if(hostActivity != null){
            hostActivity.onBackPressed();
        }
    }

    /**
     * Adds layout_alignEnd, which only the AttributeSet constructor reads; every other constructor
     * leaves alignEnd false.
     */
    public static class LayoutParams extends BaseToolbar.ToolbarLayoutParams {
        boolean alignEnd;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.UikitToolbar_Layout);
            alignEnd = a.getBoolean(R.styleable.UikitToolbar_Layout_layout_alignEnd, false);

            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        public LayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
