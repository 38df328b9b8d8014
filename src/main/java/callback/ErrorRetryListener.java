package callback;

/**
 * Called when the user taps a failed (or empty) state view and asks for the data again.
 */
public interface ErrorRetryListener {
    void onRetry();
}
