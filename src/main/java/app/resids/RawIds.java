package app.resids;

import com.solnevel.lottery.R;

/**
 * Raw resources of the chat screen, taken from the app's generated R.
 */
public final class RawIds {

    private RawIds() {
    }

    public static final int messageSent = R.raw.message_sent;
}
