package com.solnevel.android.ads.launchingad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.helper.StatusBarHelper;

import com.solnevel.lottery.R;

// Full-screen splash view whose ad container is stretched to 16% of the screen height
// when that is larger than its minimum height.
public class LauncherSplashView extends FrameLayout
{
    //region Constructors
    public LauncherSplashView(Context context, AttributeSet attributeSet)
    {
        // Delegates with defStyle 0, meaning no default style attribute.
        this(context, attributeSet, 0);
    }

    public LauncherSplashView(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);

        // The layout must be inflated first, because adjustLayoutHeight looks up the ad container
        // inside it.
        inflate(context, R.layout.l2_ad_loading_activity, this);

        setBackgroundColor(Color.WHITE);

        adjustLayoutHeight();
    }

    //region Private methods
    private void adjustLayoutHeight()
    {
        // Example: a 1920 px screen gives 307 px after truncation. The container takes this height
        // only if it beats the minimum dimension.
        int screenHeightThird = (int) (StatusBarHelper.getScreenHeight() * 0.16);
        int minimumHeight = getContext().getResources().getDimensionPixelSize(R.dimen.launch_ad_container_min_height);

        if(screenHeightThird > minimumHeight)
        {
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_container);
            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            params.height = screenHeightThird;
            adContainer.setLayoutParams(params);
        }
    }

    //region Overridden methods
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Consume touches so they don't leak down to other views. This is a full-screen splash view which should "absorb" all touches.
        return true;
    }
}
