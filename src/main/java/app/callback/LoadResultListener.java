/*
 * Callback that receives one boolean telling whether something was loaded.
 */
package app.callback;

public interface LoadResultListener {
    public abstract void handleLoadResult(boolean loaded);
}
