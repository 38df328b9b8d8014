package app.resources;

import com.solnevel.lottery.R;

/**
 * Styleable attribute arrays and indexes of the news views, taken from the app's generated R.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final int[] expandAnimationImageView = R.styleable.ExpandAnimationImageView;
    public static final int expandAnimationImageViewIcon = R.styleable.ExpandAnimationImageView_expandIcon;
    public static final int[] followTagView = R.styleable.FollowTagView;
    public static final int followTagViewFollowBackground = R.styleable.FollowTagView_ftvFollowBackground;
    public static final int followTagViewFollowProgressColor = R.styleable.FollowTagView_ftvFollowProgressColor;
    public static final int followTagViewFollowTextColor = R.styleable.FollowTagView_ftvFollowTextColor;
    public static final int followTagViewProgressSize = R.styleable.FollowTagView_ftvProgressSize;
    public static final int followTagViewTextSize = R.styleable.FollowTagView_ftvTextSize;
    public static final int followTagViewUnfollowBackground = R.styleable.FollowTagView_ftvUnfollowBackground;
    public static final int followTagViewUnfollowProgressColor = R.styleable.FollowTagView_ftvUnfollowProgressColor;
    public static final int followTagViewUnfollowTextColor = R.styleable.FollowTagView_ftvUnfollowTextColor;
}
