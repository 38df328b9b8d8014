package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class DrawableRes2 {

    private DrawableRes2() {
    }

    public static final int DEFAULT_AVATAR = R.drawable.default_avatar;
    public static final int PLACEHOLDER_IMAGE = R.drawable.placeholder_image;
    public static final int TYPE_ICON_1 = R.drawable.type_icon_1;
    public static final int TYPE_ICON_2 = R.drawable.type_icon_2;
    public static final int TYPE_ICON_3 = R.drawable.type_icon_3;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int business_card_placeholder = R.drawable.business_card_placeholder;
    public static final int full_image_default = R.drawable.full_image_default;
    public static final int global_default_avatar = R.drawable.global_default_avatar;
    public static final int groupPlaceholder = R.drawable.group_placeholder;
    public static final int group_icon_placeholder = R.drawable.group_icon_placeholder;
    public static final int topic_image_placeholder = R.drawable.topic_image_placeholder;
    public static final int vote_image_placeholder = R.drawable.vote_image_placeholder;
    public static final int levelBadge1 = R.drawable.levelBadge1;
    public static final int levelBadge2 = R.drawable.levelBadge2;
    public static final int levelBadge3 = R.drawable.levelBadge3;
    public static final int levelBadge4 = R.drawable.levelBadge4;
    public static final int levelBadge5 = R.drawable.levelBadge5;
    public static final int rankDown = R.drawable.rankDown;
    public static final int rankUp = R.drawable.rankUp;
}
