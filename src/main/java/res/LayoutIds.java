package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int commentFrameView = R.layout.comment_frame_view;

    public static final int activity_filter_category = R.layout.activity_filter_category;
    public static final int activity_filter_detail_category = R.layout.activity_filter_detail_category;
    public static final int activity_filter_home = R.layout.activity_filter_home;
}
