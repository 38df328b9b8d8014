package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (dimensions), taken from the app's generated R.
 */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int AVATAR_SIZE = R.dimen.AVATAR_SIZE;
    public static final int BANNER_SIZE = R.dimen.BANNER_SIZE;
    public static final int VIDEO_MARGIN_END = R.dimen.VIDEO_MARGIN_END;
    public static final int VIDEO_MARGIN_START = R.dimen.VIDEO_MARGIN_START;
    public static final int avatar_size_list_item_member = R.dimen.avatar_size_list_item_member;
    public static final int business_card_icon_size = R.dimen.business_card_icon_size;
    public static final int cardGap = R.dimen.cardGap;
    public static final int cardMargin = R.dimen.cardMargin;
    public static final int cardPadding = R.dimen.cardPadding;
    public static final int category_group_spacing = R.dimen.category_group_spacing;
    public static final int dividerHeight = R.dimen.dividerHeight;
    public static final int dividerSize = R.dimen.dividerSize;
    public static final int fabSpacing = R.dimen.fabSpacing;
    public static final int groupAvatarSize = R.dimen.groupAvatarSize;
    public static final int group_icon_size = R.dimen.group_icon_size;
    public static final int hot_topic_spacing = R.dimen.hot_topic_spacing;
    public static final int memberAvatarSize = R.dimen.memberAvatarSize;
    public static final int memberAvatarSpacing = R.dimen.memberAvatarSpacing;
    public static final int memberDividerSize = R.dimen.memberDividerSize;
    public static final int membership_badge_size_system = R.dimen.membership_badge_size_system;
    public static final int offsetItem = R.dimen.offsetItem;
    public static final int tipWidth = R.dimen.tipWidth;
    public static final int topic_image_size = R.dimen.topic_image_size;
    public static final int vote_item_spacing = R.dimen.vote_item_spacing;
    public static final int offsetSection = R.dimen.offsetSection;
}
