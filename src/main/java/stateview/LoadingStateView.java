/*
 * A FrameLayout that covers content with one of two centred children, a spinner or a tap-to-retry
 * text. The show methods choose which child is visible, and showContent hides the whole cover. It
 * starts hidden, and while shown it swallows touches meant for the views beneath.
 */
package stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import callback.ErrorRetryListener;

/**
 * A cover over content that shows a spinner while loading, or a tap-to-retry message after an
 * error; showContent and hideLoading remove the cover.
 */
public class LoadingStateView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView errorText;
    private ErrorRetryListener retryListener;

    public LoadingStateView(Context context) {
        this(context, null);
    }

    public LoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        // Both children sit centred on top of each other; showLoading and showError keep only one
        // of them visible.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorText = new TextView(context);
        errorText.setText(com.solnevel.lottery.R.string.retry);
        errorText.setGravity(Gravity.CENTER);
        addView(errorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorText.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });
        // Being clickable makes the cover consume taps, so views under it get none while it is
        // visible.
        setClickable(true);
        // Starts GONE until showLoading or showError is called.
        showContent();
    }

    public void setOnRetryListener(ErrorRetryListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        errorText.setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorText.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        showContent();
    }

    /**
     * Only the container is hidden; the children keep their visibility, and the next show call
     * sets both again.
     */
    public void showContent() {
        setVisibility(GONE);
    }
}
