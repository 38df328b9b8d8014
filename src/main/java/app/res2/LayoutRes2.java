package app.res2;

import com.solnevel.lottery.R;

/**
 * Layouts for this package's callers, taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int list_item_stored_card = R.layout.list_item_stored_card;
}
