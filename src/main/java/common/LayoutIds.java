package common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int action_panel = R.layout.action_panel;
    public static final int control_panel = R.layout.control_panel;
    public static final int detail_screen = R.layout.detail_screen;
    public static final int info_card = R.layout.info_card;
    public static final int list_screen = R.layout.list_screen;
    public static final int list_state = R.layout.list_state;
    public static final int pager_screen = R.layout.pager_screen;
    public static final int toolbar_container = R.layout.toolbar_container;
    public static final int totoNumberCell = R.layout.toto_number_cell;
}
