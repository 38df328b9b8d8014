package session;

/**
 * The video ad session of the video news screen: whether an ad is open over the video, and
 * whether the screen that shows it is paused. While an ad is open the screen ignores back.
 */
public final class AdSession {
    private static final AdSession INSTANCE = new AdSession();

    private boolean adOpen;
    private boolean paused;

    private AdSession() {
    }

    public static AdSession getInstance() {
        return INSTANCE;
    }

    public boolean isAdOpen() {
        return adOpen;
    }

    public void setAdOpen(boolean adOpen) {
        this.adOpen = adOpen;
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /** Ends the session: no ad stays open once its screen is gone. */
    public void release() {
        adOpen = false;
        paused = false;
    }
}
