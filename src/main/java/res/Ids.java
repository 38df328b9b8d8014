package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class Ids {

    private Ids() {
    }

    public static final int actionShare = R.id.actionShare;
    public static final int action_done = R.id.action_done;
    public static final int ad_view = R.id.ad_view;
    public static final int app_bar = R.id.app_bar;
    public static final int bottom_container = R.id.bottom_container;
    public static final int collapsing_toolbar = R.id.collapsing_toolbar;
    public static final int member_avatars = R.id.member_avatars;
    public static final int member_count = R.id.member_count;
    public static final int multi_state_view = R.id.multi_state_view;
    public static final int outlets_list = R.id.outlets_list;
    public static final int outlets_state_view = R.id.outlets_state_view;
    public static final int post_button = R.id.post_button;
    public static final int recycler_view = R.id.recycler_view;
    public static final int swipe_refresh = R.id.swipe_refresh;
    public static final int tab_layout = R.id.tab_layout;
    public static final int video_player = R.id.video_player;
    public static final int view_pager = R.id.view_pager;
}
