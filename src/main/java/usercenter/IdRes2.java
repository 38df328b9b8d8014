package usercenter;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class IdRes2 {

    private IdRes2() {
    }

    public static final int amount = R.id.amount;
    public static final int badge_image = R.id.badge_image;
    public static final int badge_title = R.id.badge_title;
    public static final int date = R.id.date;
    public static final int following_subtitle = R.id.following_subtitle;
    public static final int image = R.id.image;
    public static final int name = R.id.name;
    public static final int new_badge = R.id.new_badge;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
}
