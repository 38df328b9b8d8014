package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (styleable attribute tables), taken from the app's generated R.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final int[] SlotMachineView = R.styleable.SlotMachineView;
    public static final int SlotMachineView_useDarkTheme = R.styleable.SlotMachineView_useDarkTheme;
}
