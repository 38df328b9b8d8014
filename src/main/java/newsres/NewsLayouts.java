package newsres;

import com.solnevel.lottery.R;

/**
 * Layout resource ids of the news screens, taken from the app's generated R.
 */
public final class NewsLayouts {

    private NewsLayouts() {
    }

    public static final int activity_select_interest_tags = R.layout.activity_select_interest_tags;
    public static final int item_interest_tag = R.layout.item_interest_tag;
}
