package newsres;

import com.solnevel.lottery.R;

/**
 * View ids of the news screens, taken from the app's generated R.
 */
public final class NewsViewIds {

    private NewsViewIds() {
    }

    public static final int rv_interest_tags = R.id.rv_interest_tags;
    public static final int tv_save = R.id.tv_save;
}
