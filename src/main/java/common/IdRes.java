package common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class IdRes {

    private IdRes() {
    }

    public static final int amountLayout = R.id.amountLayout;
    public static final int amountText = R.id.amountText;
    public static final int amount_layout = R.id.amount_layout;
    public static final int contentLayout = R.id.contentLayout;
    public static final int dateText = R.id.dateText;
    public static final int detailText = R.id.detailText;
    public static final int drawLayout = R.id.drawLayout;
    public static final int drawRecycler = R.id.drawRecycler;
    public static final int drawSelector = R.id.drawSelector;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int entryButton = R.id.entryButton;
    public static final int entryLayout = R.id.entryLayout;
    public static final int firstPrizeText = R.id.firstPrizeText;
    public static final int footerLayout = R.id.footerLayout;
    public static final int footerText = R.id.footerText;
    public static final int header_layout = R.id.header_layout;
    public static final int miss_number_list = R.id.miss_number_list;
    public static final int multiStateView = R.id.multiStateView;
    public static final int numberRecycler = R.id.numberRecycler;
    public static final int number_1 = R.id.number_1;
    public static final int number_2 = R.id.number_2;
    public static final int number_3 = R.id.number_3;
    public static final int number_4 = R.id.number_4;
    public static final int number_5 = R.id.number_5;
    public static final int number_6 = R.id.number_6;
    public static final int number_7 = R.id.number_7;
    public static final int prizeIcon = R.id.prizeIcon;
    public static final int prizeLayout = R.id.prizeLayout;
    public static final int prizeRecycler = R.id.prizeRecycler;
    public static final int resultImage = R.id.resultImage;
    public static final int result_card = R.id.result_card;
    public static final int result_content = R.id.result_content;
    public static final int rootLayout = R.id.rootLayout;
    public static final int scrollView = R.id.scrollView;
    public static final int secondPrizeText = R.id.secondPrizeText;
    public static final int shareButton = R.id.shareButton;
    public static final int statusText = R.id.statusText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int thirdPrizeText = R.id.thirdPrizeText;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarBack = R.id.toolbarBack;
    public static final int toolbarImage = R.id.toolbarImage;
    public static final int toolbarShare = R.id.toolbarShare;
    public static final int typeText = R.id.typeText;
}
