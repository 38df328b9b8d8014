package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int commentButton = R.id.commentButton;
    public static final int commentCount = R.id.commentCount;
    public static final int commentInput = R.id.commentInput;
    public static final int favoriteButton = R.id.favoriteButton;
    public static final int praiseButton = R.id.praiseButton;
    public static final int praiseCount = R.id.praiseCount;
    public static final int shareButton = R.id.shareButton;

    public static final int apply_button = R.id.apply_button;
    public static final int category_layout = R.id.category_layout;
    public static final int category_title = R.id.category_title;
    public static final int category_value = R.id.category_value;
    public static final int confirm_button = R.id.confirm_button;
    public static final int confirm_layout = R.id.confirm_layout;
    public static final int filter_expandable_list = R.id.filter_expandable_list;
    public static final int filter_recycler = R.id.filter_recycler;
    public static final int location_layout = R.id.location_layout;
    public static final int location_title = R.id.location_title;
    public static final int location_value = R.id.location_value;
    public static final int multi_state_view = R.id.multi_state_view;
    public static final int other_recycler = R.id.other_recycler;
    public static final int other_title = R.id.other_title;
    public static final int recommend_recycler = R.id.recommend_recycler;
    public static final int recommend_title = R.id.recommend_title;
    public static final int reset_button = R.id.reset_button;
}
