package newsresources;

import com.solnevel.lottery.R;

/**
 * Drawable resource ids of the news screens, taken from the app's generated R.
 */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int empty_no_search_result = R.drawable.empty_no_search_result;
}
