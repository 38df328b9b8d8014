package app.ui.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (id), taken from the app's generated R.
 */
public final class IdRes2 {

    private IdRes2() {
    }

    public static final int dialog_list = R.id.dialog_list;
    public static final int dialog_title = R.id.dialog_title;
    public static final int item_text = R.id.item_text;
}
