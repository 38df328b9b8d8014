package app.resources;

import com.solnevel.lottery.R;

/**
 * Drawable resource ids of the news screens (placeholders, icons, backgrounds), taken from the app's generated R.
 */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int avatarPlaceholder = R.drawable.news_avatar_placeholder;
    public static final int avatarSize = R.drawable.news_avatar_size;
    public static final int coverPlaceholder = R.drawable.news_cover_placeholder;
    public static final int defaultAvatar = R.drawable.news_default_avatar;
    public static final int enterFullScreenIcon = R.drawable.news_enter_full_screen_icon;
    public static final int exitFullScreenIcon = R.drawable.news_exit_full_screen_icon;
    public static final int followBackground = R.drawable.news_follow_background;
    public static final int notFoundIcon = R.drawable.news_not_found_icon;
    public static final int pauseIcon = R.drawable.news_pause_icon;
    public static final int playIcon = R.drawable.news_play_icon;
    public static final int unfollowBackground = R.drawable.news_unfollow_background;
}
