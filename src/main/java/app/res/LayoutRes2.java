package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int TOPIC_CHIP = R.layout.topic_chip;
    public static final int TOPIC_CHIP_HIGHLIGHT = R.layout.topic_chip_highlight;
    public static final int activityGroupFeedDetails = R.layout.activity_group_feed_details;
    public static final int appBarListLayout = R.layout.app_bar_list_layout;
    public static final int detailLayout = R.layout.detail_layout;
    public static final int group_category_feed_item = R.layout.group_category_feed_item;
    public static final int group_category_group_item = R.layout.group_category_group_item;
    public static final int group_feed_business_card = R.layout.group_feed_business_card;
    public static final int group_feed_business_card_alt = R.layout.group_feed_business_card_alt;
    public static final int group_feed_detail_footer = R.layout.group_feed_detail_footer;
    public static final int group_feed_detail_post = R.layout.group_feed_detail_post;
    public static final int group_feed_detail_spacer = R.layout.group_feed_detail_spacer;
    public static final int group_feed_sort_header = R.layout.group_feed_sort_header;
    public static final int group_hot_topic_item = R.layout.group_hot_topic_item;
    public static final int group_hot_topic_list = R.layout.group_hot_topic_list;
    public static final int group_joinable_item = R.layout.group_joinable_item;
    public static final int group_post_draw_item = R.layout.group_post_draw_item;
    public static final int group_post_media_item = R.layout.group_post_media_item;
    public static final int group_post_sort_header = R.layout.group_post_sort_header;
    public static final int item_pager_image = R.layout.item_pager_image;
    public static final int memberAvatarItem = R.layout.member_avatar_item;
    public static final int plainListLayout = R.layout.plain_list_layout;
    public static final int refreshListLayout = R.layout.refresh_list_layout;
    public static final int refreshToolbarLayout = R.layout.refresh_toolbar_layout;
    public static final int vote_image_item = R.layout.vote_image_item;
    public static final int vote_text_item = R.layout.vote_text_item;
    public static final int dialogContent = R.layout.dialogContent;
    public static final int group_category_title = R.layout.group_category_title;
    public static final int group_category_more = R.layout.group_category_more;
    public static final int activityGroupCategoryDetails = R.layout.activity_group_category_details;
    public static final int activityGroupDiscover = R.layout.activity_group_discover;
}
