/*
 * Pairs a callback with an active flag that starts true and can only be switched off.
 */
package ads.holder;

import ads.listener.Callback;

public class AdDisplayState {
    public boolean active = true;
    public final Callback listener;

    public AdDisplayState(Callback listener) {
        this.listener = listener;
    }

    public void deactivate() {
        this.active = false;
    }
}
