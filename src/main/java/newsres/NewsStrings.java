package newsres;

import com.solnevel.lottery.R;

/**
 * String resource ids of the news screens, taken from the app's generated R.
 */
public final class NewsStrings {

    private NewsStrings() {
    }

    public static final int select_interest_tag_hint = R.string.select_interest_tag_hint;
    public static final int save_interest_tags_failed = R.string.save_interest_tags_failed;
}
