package app.callback;

/**
 * Told by the manager's take-down dialog which take-down succeeded: the news itself, or its
 * author.
 */
public interface OfflineCallback {
    void onNewsOffline();

    void onAuthorOffline();
}
