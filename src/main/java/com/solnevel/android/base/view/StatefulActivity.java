/*
 * Base activity for screens that switch between loading, content, empty and error views. When a
 * content view is set, it looks for a MultiStateView with id multiStateContainer and installs
 * default views for the loading, empty and error states; the show*State methods then switch
 * between them. If the layout has no such container, every state and view method does nothing.
 * Subclasses supply onRetry, which the error view's retry action calls after switching back to
 * loading.
 */
package com.solnevel.android.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;

import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import callback.ErrorRetryListener;

public abstract class StatefulActivity extends BaseActivity {

    private MultiStateView multiStateView;

    protected abstract void onRetry();

    /**
     * 如果为true，使用loading的默认的出现延时
     */
    protected boolean isLoadingEnabled() {
        return true;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // Inflates with a null parent and routes through setContentView(View), so both overloads
        // install the state views.
        setContentView(View.inflate(this, layoutResId, null));
    }

    @CallSuper
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Looked up anew on each setContentView, replacing any earlier container.
        multiStateView = findViewById(R.id.multiStateContainer);

        if (multiStateView != null) {
            // add view
            showLoadingView(new LoadingView(this));
            // getEmptyMessage is read here, during setContentView, so an override only sees state
            // set before that call.
            showEmptyView(new EmptyView(this)
                    .setIconRes(R.drawable.ic_generic_empty).setTitle(getEmptyMessage()));
            ErrorView error_view = new ErrorView(this);
            error_view.setRetryListener(new ErrorRetryListener() {
                @Override
                public void onRetry() {
                    // 3: loading state
                    multiStateView.setViewState(MultiStateView.STATE_LOADING);
                    // Qualified call to the activity's abstract onRetry, not this listener's own
                    // method.
                    StatefulActivity.this.onRetry();
                }
            });
            showErrorView(error_view);
        }
    }

    public String getEmptyMessage() {
        return this.getString(R.string.empty_message);
    }

    protected void showContentState() {
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.STATE_CONTENT);
        }
    }

    protected void showEmptyState() {
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.STATE_EMPTY);
        }
    }

    protected void showErrorState() {
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.STATE_ERROR);
        }
    }

    protected void showLoadingState() {
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.STATE_LOADING);
        }
    }

    protected void showLoadingView(LoadingView v) {
        if (multiStateView != null) {
            // Only the loading view takes isLoadingEnabled as its delay flag; error and empty
            // views always pass false.
            multiStateView.setViewForState(v, MultiStateView.STATE_LOADING, isLoadingEnabled());
        }
    }

    protected void showErrorView(ErrorView v) {
        if (multiStateView != null) {
            multiStateView.setViewForState(v, MultiStateView.STATE_ERROR, false);
        }
    }

    protected void showEmptyView(EmptyView v) {
        if (multiStateView != null) {
            multiStateView.setViewForState(v, MultiStateView.STATE_EMPTY, false);
        }
    }

}
