/*
 * A full-screen splash overlay that covers the screen while LaunchingAdManager shows the launching
 * ad. show() saves the window's UI flags, switches to full screen and posts SplashViewEvent status
 * 1. hideSplash() restores the saved flags and posts status 2, and runs its work at most once per
 * show, because it returns early when the view is already hidden. On tall screens the splash
 * container grows to 16% of the screen height.
 */
package com.solnevel.android.ad.launchingad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.solnevel.lottery.R;

import display.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

import utils.ScreenUtil;

public class LauncherSplashView extends FrameLayout {

    /**
     * Captured in show() and restored in hideSplash(), so show() must run before a hide can
     * restore the right flags.
     */
    private int savedUiVisibility;

    public LauncherSplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherSplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_launcher_splash, this);
        adjustHeight();
    }

    private void adjustHeight() {
        // For example, a 2400 px tall screen gives 384 px, which is used only when it exceeds the
        // dimension resource.
        int screenHeight = (int) (0.16 * DisplayUtils.getScreenHeight());
        int maxHeight = getContext().getResources().getDimensionPixelSize(R.dimen.splash_container_height);
        if (screenHeight > maxHeight) {
            FrameLayout splashContainer = (FrameLayout) findViewById(R.id.splash_container);
            ViewGroup.LayoutParams layoutParams = splashContainer.getLayoutParams();
            layoutParams.height = screenHeight;
            splashContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the splash in full screen until the launching ad is closed, fails, or has been loaded
     * for a second.
     *
     * @param activity the activity the splash is shown in.
     */
    public void show(@NonNull Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Saved before the full-screen flags overwrite it, so hiding can return the window to its
        // prior state.
        savedUiVisibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        setVisibility(VISIBLE);

        LaunchingAdManager.getInstance().showLaunchingAd(activity, new LaunchingAd.Listener() {
            @Override
            public void onAdClosed(LaunchingAd l2Ad) {
                hideSplash();
            }

            @Override
            public void onAdOpened(LaunchingAd l2Ad) {
                // Ignored.
            }

            @Override
            public void onAdLoaded(LaunchingAd adLoader) {
                // Hide the splash a second after the ad is loaded.
                postDelayed(() -> hideSplashDelayed(), 1000);
            }

            private void hideSplashDelayed() {
                hideSplash();
            }

            @Override
            public void onAdFailed(LaunchingAd l2Ad) {
                hideSplash();
            }

        });

        EventBus.getDefault().post(new SplashViewEvent(1));
    }

    private void hideSplash() {
        // This guard makes the close, fail and delayed-load paths harmless when more than one of
        // them fires.
        if (getVisibility() != VISIBLE) {
            return;
        }
        setVisibility(GONE);

        // If no activity is found, the flags stay as set, but the hidden event is still posted.
        Activity activity = ScreenUtil.findActivity(this);
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
        }

        EventBus.getDefault().post(new SplashViewEvent(2));
    }

    // Ignore touch event.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch reaching this view, so taps do not fall through to the views
        // beneath the splash.
        return true;
    }

}
