package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class IdRes2 {

    private IdRes2() {
    }

    public static final int materialToolbar = R.id.toolbar;
    public static final int multiStateContainer = R.id.multiStateContainer;
    public static final int layout_root = R.id.layout_root;
    public static final int reviewActivityAvatar = R.id.reviewActivityAvatar;
    public static final int reviewActivityFirstButton = R.id.reviewActivityFirstButton;
    public static final int reviewActivitySecondButton = R.id.reviewActivitySecondButton;
    public static final int reviewActivityTitle = R.id.reviewActivityTitle;
    public static final int reviewListContentGroup = R.id.reviewListContentGroup;
    public static final int reviewListCount = R.id.reviewListCount;
    public static final int reviewListPager = R.id.reviewListPager;
    public static final int reviewListStatusView = R.id.reviewListStatusView;
    public static final int reviewListSubtitle = R.id.reviewListSubtitle;
    public static final int reviewListTabs = R.id.reviewListTabs;
    public static final int reviewListTitle = R.id.reviewListTitle;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_switch_mode = R.id.tv_switch_mode;
    public static final int tv_terms = R.id.tv_terms;
    public static final int tv_title = R.id.tv_title;
    public static final int view_switcher = R.id.view_switcher;
    public static final int about_us_rate_app = R.id.about_us_rate_app;
    public static final int about_us_twitter = R.id.about_us_twitter;
}
