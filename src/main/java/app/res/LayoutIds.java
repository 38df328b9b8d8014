package app.res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int comment = R.layout.comment;
    public static final int image = R.layout.image;

    public static final int refreshList = R.layout.refresh_list;
    public static final int list = R.layout.list;
    public static final int review = R.layout.review;
}
