package app.icons;

import com.solnevel.lottery.R;

/**
 * The chat stickers: their names and their two icon sets (panel and message), from the app's R.
 */
public final class FlagResources {

    private FlagResources() {
    }

    public static final int flagNames = R.array.flag_names;
    public static final int primaryIcons = R.array.flag_primary_icons;
    public static final int secondaryIcons = R.array.flag_secondary_icons;
}
