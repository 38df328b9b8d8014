package app.ui.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layout), taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int list_dialog = R.layout.list_dialog;
    public static final int list_dialog_item = R.layout.list_dialog_item;
}
