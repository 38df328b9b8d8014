package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int facebook = R.drawable.facebook;
    public static final int moment = R.drawable.moment;
    public static final int moreIcon = R.drawable.more_icon;
    public static final int twitter = R.drawable.twitter;
    public static final int wechat = R.drawable.wechat;
    public static final int whatsapp = R.drawable.whatsapp;
    public static final int ic_exchange_failed = R.drawable.ic_exchange_failed;
    public static final int ic_exchange_success = R.drawable.ic_exchange_success;
    public static final int product_placeholder = R.drawable.product_placeholder;
    public static final int DIVIDER = R.drawable.lottery_outlets_divider;
}
