package app.resids;

import com.solnevel.lottery.R;

/**
 * Colours of the inbox and chat screens, taken from the app's generated R.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int card_placeholder = R.color.card_placeholder;
    public static final int colorActive = R.color.colorActive;
    public static final int colorInactive = R.color.colorInactive;
    public static final int dividerColor = R.color.dividerColor;
    public static final int image_placeholder = R.color.image_placeholder;
    public static final int readTextColor = R.color.readTextColor;
    public static final int refreshColor = R.color.refreshColor;
    public static final int refresh_scheme = R.color.refresh_scheme;
    public static final int unreadTextColor = R.color.unreadTextColor;
}
