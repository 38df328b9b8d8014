package app.common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int avatarList = R.layout.avatar_list;
    public static final int card = R.layout.card;
    public static final int detailGrid = R.layout.detail_grid;
    public static final int flipper = R.layout.flipper;
    public static final int image_flow = R.layout.image_flow;
    public static final int listSearch = R.layout.list_search;
    public static final int list_item = R.layout.list_item;
    public static final int list_screen = R.layout.list_screen_app_bar;
    public static final int radio_item = R.layout.radio_item;
    public static final int tabbedPager = R.layout.tabbed_pager;
    public static final int textPair = R.layout.text_pair;
    public static final int text_pair = R.layout.text_pair_constraint;
    public static final int toto_selection = R.layout.toto_selection;
    public static final int item_lottery_number = R.layout.item_lottery_number;
    public static final int item_scan_winning = R.layout.item_scan_winning;
    public static final int item_scan_winning_group = R.layout.item_scan_winning_group;
    public static final int constraintFlow = R.layout.constraint_flow;
    public static final int detail_screen = R.layout.detail_screen_card;
}
