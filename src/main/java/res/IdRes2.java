package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class IdRes2 {

    private IdRes2() {
    }

    public static final int materialToolbar = R.id.toolbar;
    public static final int multiStateContainer = R.id.multiStateContainer;
    public static final int layout_root = R.id.layout_root;
    public static final int reviewActivityAvatar = R.id.reviewActivityAvatar;
    public static final int reviewActivityFirstButton = R.id.reviewActivityFirstButton;
    public static final int reviewActivitySecondButton = R.id.reviewActivitySecondButton;
    public static final int reviewActivityTitle = R.id.reviewActivityTitle;
    public static final int reviewListContentGroup = R.id.reviewListContentGroup;
    public static final int reviewListCount = R.id.reviewListCount;
    public static final int reviewListPager = R.id.reviewListPager;
    public static final int reviewListStatusView = R.id.reviewListStatusView;
    public static final int reviewListSubtitle = R.id.reviewListSubtitle;
    public static final int reviewListTabs = R.id.reviewListTabs;
    public static final int reviewListTitle = R.id.reviewListTitle;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_switch_mode = R.id.tv_switch_mode;
    public static final int tv_terms = R.id.tv_terms;
    public static final int tv_title = R.id.tv_title;
    public static final int view_switcher = R.id.view_switcher;
    public static final int about_us_rate_app = R.id.about_us_rate_app;
    public static final int about_us_twitter = R.id.about_us_twitter;
    public static final int pollingStatusClose = R.id.pollingStatusClose;
    public static final int pollingStatusIcon = R.id.pollingStatusIcon;
    public static final int pollingStatusMessage = R.id.pollingStatusMessage;
    public static final int pollingStatusTitle = R.id.pollingStatusTitle;
    public static final int setUpAuthorize = R.id.setUpAuthorize;
    public static final int setUpTerms = R.id.setUpTerms;
    public static final int SKU_LIST_STATE_VIEW = R.id.SKU_LIST_STATE_VIEW;
    public static final int SKU_LIST_CONTAINER = R.id.SKU_LIST_CONTAINER;
    public static final int BUTTON_LEARN_MORE = R.id.BUTTON_LEARN_MORE;
    public static final int BUTTON_PURCHASE = R.id.BUTTON_PURCHASE;
    public static final int TEXT_PRODUCT_NAME = R.id.TEXT_PRODUCT_NAME;
    public static final int TEXT_EXPIRY = R.id.TEXT_EXPIRY;
    public static final int BUTTON_SUPPORT = R.id.BUTTON_SUPPORT;
    public static final int BUTTON_MANAGE_SUBSCRIPTION = R.id.BUTTON_MANAGE_SUBSCRIPTION;
    public static final int BUTTON_REGISTER = R.id.BUTTON_REGISTER;
    public static final int BUTTON_CONTINUE = R.id.BUTTON_CONTINUE;
    public static final int addressView = R.id.addressView;
    public static final int coin_type = R.id.coin_type;
    public static final int date = R.id.date;
    public static final int delivery = R.id.delivery;
    public static final int deliveryTypeGroup = R.id.deliveryTypeGroup;
    public static final int image = R.id.image;
    public static final int indicator = R.id.indicator;
    public static final int limitText = R.id.limitText;
    public static final int mapButton = R.id.mapButton;
    public static final int name = R.id.name;
    public static final int numberPicker = R.id.numberPicker;
    public static final int option1Label = R.id.option1Label;
    public static final int option1Radio = R.id.option1Radio;
    public static final int option1Row = R.id.option1Row;
    public static final int option2Label = R.id.option2Label;
    public static final int option2Radio = R.id.option2Radio;
    public static final int option2Row = R.id.option2Row;
    public static final int order_no = R.id.order_no;
    public static final int pickupAddressText = R.id.pickupAddressText;
    public static final int pickupName = R.id.pickupName;
    public static final int pickupPhone = R.id.pickupPhone;
    public static final int points = R.id.points;
    public static final int productName = R.id.productName;
    public static final int remarkInput = R.id.remarkInput;
    public static final int scrollView = R.id.scrollView;
    public static final int selfFetchGroup = R.id.selfFetchGroup;
    public static final int stateView = R.id.stateView;
    public static final int status = R.id.status;
    public static final int stockText = R.id.stockText;
    public static final int submitButton = R.id.submitButton;
    public static final int tab_icon = R.id.tab_icon;
    public static final int thumbnail = R.id.thumbnail;
    public static final int title = R.id.title;
    public static final int totalPriceText = R.id.totalPriceText;
    public static final int variantLayout = R.id.variantLayout;
    public static final int price = R.id.price;
}
