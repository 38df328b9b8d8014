package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int bg_slot_machine = R.drawable.bg_slot_machine;
    public static final int bg_slot_machine_dark = R.drawable.bg_slot_machine_dark;
    public static final int bg_slot_number = R.drawable.bg_slot_number;
    public static final int bg_slot_number_dark = R.drawable.bg_slot_number_dark;
}
