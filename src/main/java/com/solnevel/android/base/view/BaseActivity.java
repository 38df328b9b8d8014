/*
 * Base for the app's activities that ties shared concerns to the activity lifecycle. Rx
 * subscriptions registered through disposeOnStop and disposeOnDestroy are cleared in onStop and
 * onDestroy. One loading dialog at a time is kept in mLoadingDialog and swapped when a different
 * kind is requested, and a toast is created after the content view is set when a subclass opts in.
 * onCreate applies an optional status-bar style; on API 26 translucent or floating activities get
 * their orientation forced to unspecified and later orientation requests ignored.
 */
package com.solnevel.android.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.SolnevelToast;
import com.solnevel.lottery.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import loading.DefaultLoadingDialog;
import loading.LoadingDialog;
import loading.MessageLoadingDialog;
import loading.SystemLoadingDialog;

import logging.Logger;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util.AppUtils;
import app.util.LocaleUtils;

public class BaseActivity extends AppCompatActivity {

    @NonNull
    protected final CompositeDisposable mCompositeDisposableForOnStop = new CompositeDisposable();

    @NonNull
    protected final CompositeDisposable mCompositeDisposableForOnDestroy = new CompositeDisposable();

    private LoadingDialog mLoadingDialog;

    /**
     * Static, so ids from getUniqueId are shared by all activities in the process; created lazily
     * on first use.
     */
    protected static AtomicInteger mAtomicInteger;

    private ActionMode mActionMode;

    private SolnevelToast solnevelToast;

    protected Handler handler;

    private void endActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * Returns increasing positive ids. When the counter passes Integer.MAX_VALUE, incrementAndGet
     * yields a negative value, so the counter is reset and 1 is returned.
     */
    public static int getUniqueId() {
        if (mAtomicInteger == null) {
            mAtomicInteger = new AtomicInteger();
        }
        int id = mAtomicInteger.incrementAndGet();
        if (id <= 0) {
            id = 1;
            mAtomicInteger.set(1);
        }

        return id;
    }

    /**
     * Skipped while the activity is finishing; a dialog that is not showing is left in the field
     * untouched.
     */
    public void hideLoadingDialog() {
        if (isFinishing()) {
            return;
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Deprecated
    public void showLoadingDialog(@StringRes int messageRes) {
        showLoadingDialog();
    }

    protected MaterialToolbar initToolbar() {
        return initToolbar(null);
    }

    /**
     * 子类可以重载这个方法，定义是否在挂载的布局中显示Toast
     * @return 当前页面是否支持toast
     */
    protected boolean isAttachToast() {
        return false;
    }

    /**
     * Needs a MaterialToolbar with id toolbar in the layout, so call it after setContentView;
     * returns null otherwise. Navigation clicks go back, menu clicks go to the listener.
     */
    protected MaterialToolbar initToolbar(Toolbar.OnMenuItemClickListener listener) {
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
            toolbar.setOnMenuItemClickListener(listener);
        }
        return toolbar;
    }

    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            // Reads the platform's internal Window styleable array and calls ActivityInfo's
            // non-public isTranslucentOrFloating through reflection; any failure is printed and
            // treated as false.
            int[]   stylebleRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(stylebleRes);
            try {
                Method  m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                result = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when the reflective call
                // throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void fixOrientation() {
        try {
            // Rewrites the activity's own ActivityInfo to unspecified orientation; failures are
            // swallowed and the declared orientation stays.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
        } catch (Exception e) { // ignore it
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        mActionMode = null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        mActionMode = mode;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Runs after each setContentView; the null check keeps the toast from being created twice.
        if (isAttachToast() && solnevelToast == null)
            solnevelToast = AppUtils.showSolnevelToast(this);
    }

    public boolean isDelayedAdEnabled() {
        return true;
    }

    public boolean isL2AdEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the orientation is already unspecified when the base
        // onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);

        // Created on the thread running onCreate; onStop removes every pending callback and
        // message it holds.
        handler = new Handler();
        // Called from onCreate, so an override of getStatusBarStyle runs before the subclass's own
        // onCreate body continues.
        StatusBarStyle statusBarStyle = getStatusBarStyle();
        if (statusBarStyle != null) {
            setStatusBarStyle(statusBarStyle);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions added through disposeOnDestroy end here; clear() leaves the container
        // usable for later additions.
        mCompositeDisposableForOnDestroy.clear();

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }

        solnevelToast = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        endActionMode();
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop; clear() rather than dispose() lets new subscriptions be
        // added after the next start.
        mCompositeDisposableForOnStop.clear();

        // A null token removes every queued callback and message, so posted work does not run
        // while stopped.
        handler.removeCallbacksAndMessages(null);

        if (solnevelToast != null) {
            solnevelToast.hideImmediately();
        }

        super.onStop();
    }

    public void disposeOnDestroy(@NonNull Disposable disposable) {
        mCompositeDisposableForOnDestroy.add(disposable);
    }

    public void disposeOnStop(@NonNull Disposable disposable) {
        mCompositeDisposableForOnStop.add(disposable);
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }

        // A default dialog already showing is kept; any other kind showing is dismissed and
        // replaced, so at most one dialog is tracked.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (!(mLoadingDialog instanceof DefaultLoadingDialog)) {
                mLoadingDialog.dismiss();
                mLoadingDialog = new DefaultLoadingDialog(this);
                mLoadingDialog.show();
            }
        } else {
            mLoadingDialog = new DefaultLoadingDialog(this);
            mLoadingDialog.show();
        }
    }

    public void showLoadingDialog(String title, String message) {
        if (isFinishing()) {
            return;
        }

        // A showing message dialog is updated in place instead of being recreated.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (mLoadingDialog instanceof MessageLoadingDialog) {
                ((MessageLoadingDialog)mLoadingDialog).setTitle(title);
                ((MessageLoadingDialog)mLoadingDialog).setMessage(message);
            } else {
                mLoadingDialog.dismiss();
                mLoadingDialog = new MessageLoadingDialog(this, title, message);
                mLoadingDialog.show();
            }
        } else {
            mLoadingDialog = new MessageLoadingDialog(this, title, message);
            mLoadingDialog.show();
        }
    }

    public void showSystemStyleLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (!(mLoadingDialog instanceof SystemLoadingDialog)) {
                mLoadingDialog.dismiss();
                mLoadingDialog = new SystemLoadingDialog(this);
                mLoadingDialog.show();
            }
        } else {
            mLoadingDialog = new SystemLoadingDialog(this);
            mLoadingDialog.show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapped before super so resources obtained through this activity go through the wrapped
        // context.
        Context context = LocaleUtils.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    public void showToast(@NonNull SolnevelToast.Type type, @StringRes int messageId) {
        // Does nothing unless isAttachToast returned true when the content view was set.
        if (solnevelToast != null) {
            solnevelToast.setMessageRes(type, messageId).show();
        }
    }

    public void showToast(@NonNull SolnevelToast.Type type, String message) {
        if (solnevelToast != null) {
            solnevelToast.setMessageText(type, message).show();
        }
    }

    /**
     * 设置状态栏全透明样式
     */
    protected void setupImmersiveMode() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Lets content draw under the status bar while keeping layout insets stable.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置状态栏样式
     * @param light 是否支持浅色模式（仅在23以及以上系统生效）
     */
    protected void setupImmersiveMode(boolean light) {
        // Reduces to: not light, or API 23 and up. A light request on an older system changes
        // nothing at all, not even the transparent status bar.
        if (!light || (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            setupImmersiveMode();
            setLightStatusBar(light);
        }
    }

    protected void setLightStatusBar(boolean enable) {
        // true gives dark status-bar icons for a light background, false gives light icons.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(enable);
    }

    /**
     * 如果是{@link Build.VERSION_CODES#M M(23)}
     * 以及以上版本，支持浅色模式，确保状态栏图标及文字是黑色的。
     */
    protected boolean isLightStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Logger.log("avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 子类复写方法，设置状态栏颜色和状态栏字体颜色
     * @return 状态栏样式
     */
    protected StatusBarStyle getStatusBarStyle() {
        return null;
    }

    /**
     * 设置状态栏
     * @param statusBarStyle 状态栏样式
     */
    protected void setStatusBarStyle(StatusBarStyle statusBarStyle) {
        Window window = getWindow();
        // 清空高版本透明设置,重新设置状态栏颜色
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarStyle.getColor());

        // 设置状态栏
        if (statusBarStyle.isLight()) {
            // A light style falls back to light icons below API 23, where
            // isLightStatusBarSupported returns false.
            setLightStatusBar(isLightStatusBarSupported());
        } else {
            setLightStatusBar(false);
        }
    }

    /**
     * Lombok generates getColor and isLight, equals, hashCode, toString and both constructors;
     * color is a packed ARGB int passed straight to setStatusBarColor.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class StatusBarStyle {
        /**
         * 状态栏颜色
         */
        private int color;
        /**
         * 状态栏是否使用浅色模式
         */
        private boolean light;
    }
}
