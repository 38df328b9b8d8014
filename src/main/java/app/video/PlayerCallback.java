/*
 * Callbacks for mobile mode changes and for player start, stop and release.
 */
package app.video;

public interface PlayerCallback {
    void setMobileMode(boolean mobileMode);

    void onStart();

    void onStop();

    void onRelease();
}
