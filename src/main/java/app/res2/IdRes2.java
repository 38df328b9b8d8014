package app.res2;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class IdRes2 {

    private IdRes2() {
    }

    public static final int addButton = R.id.addButton;
    public static final int bottom_view = R.id.bottom_view;
    public static final int btn_favorite = R.id.btn_favorite;
    public static final int btn_review = R.id.btn_review;
    public static final int categoryList = R.id.categoryList;
    public static final int creditCardLayout = R.id.creditCardLayout;
    public static final int creditCardLayout2 = R.id.creditCardLayout2;
    public static final int creditCardText = R.id.creditCardText;
    public static final int creditCardText2 = R.id.creditCardText2;
    public static final int description = R.id.description;
    public static final int filter_check_box = R.id.filter_check_box;
    public static final int filter_child_check_box = R.id.filter_child_check_box;
    public static final int filter_child_radio = R.id.filter_child_radio;
    public static final int filter_group_arrow = R.id.filter_group_arrow;
    public static final int filter_group_container = R.id.filter_group_container;
    public static final int filter_group_label = R.id.filter_group_label;
    public static final int filter_group_radio = R.id.filter_group_radio;
    public static final int flag = R.id.flag;
    public static final int flagshipInfo = R.id.flagshipInfo;
    public static final int flagshipPromotionTitle1 = R.id.flagshipPromotionTitle1;
    public static final int flagshipPromotionTitle2 = R.id.flagshipPromotionTitle2;
    public static final int flagshipPromotionType1 = R.id.flagshipPromotionType1;
    public static final int flagshipPromotionType2 = R.id.flagshipPromotionType2;
    public static final int info = R.id.info;
    public static final int itemName = R.id.itemName;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_photo_1 = R.id.iv_photo_1;
    public static final int iv_photo_2 = R.id.iv_photo_2;
    public static final int iv_photo_3 = R.id.iv_photo_3;
    public static final int iv_photo_4 = R.id.iv_photo_4;
    public static final int iv_score = R.id.iv_score;
    public static final int layout_address = R.id.layout_address;
    public static final int layout_direction = R.id.layout_direction;
    public static final int layout_photos = R.id.layout_photos;
    public static final int ll_description = R.id.ll_description;
    public static final int ll_header = R.id.ll_header;
    public static final int ll_opening_hours = R.id.ll_opening_hours;
    public static final int ll_score = R.id.ll_score;
    public static final int multi_choice_check_box = R.id.multi_choice_check_box;
    public static final int name = R.id.name;
    public static final int opening_day_text = R.id.opening_day_text;
    public static final int opening_hours_text = R.id.opening_hours_text;
    public static final int photo = R.id.photo;
    public static final int priceText = R.id.priceText;
    public static final int promotionLayout = R.id.promotionLayout;
    public static final int promotionLayout1 = R.id.promotionLayout1;
    public static final int promotionLayout2 = R.id.promotionLayout2;
    public static final int promotionTitle1 = R.id.promotionTitle1;
    public static final int promotionTitle2 = R.id.promotionTitle2;
    public static final int promotionType1 = R.id.promotionType1;
    public static final int promotionType2 = R.id.promotionType2;
    public static final int queryText = R.id.queryText;
    public static final int ratingIcon = R.id.ratingIcon;
    public static final int ratingText = R.id.ratingText;
    public static final int recommendDesc = R.id.recommendDesc;
    public static final int recommendImage = R.id.recommendImage;
    public static final int recommendList = R.id.recommendList;
    public static final int recommendTitle = R.id.recommendTitle;
    public static final int reviewCount = R.id.reviewCount;
    public static final int rl_more_reviews = R.id.rl_more_reviews;
    public static final int rl_website = R.id.rl_website;
    public static final int rv_opening_hours = R.id.rv_opening_hours;
    public static final int rv_reviews = R.id.rv_reviews;
    public static final int scroll_view = R.id.scroll_view;
    public static final int shortcutIcon = R.id.shortcutIcon;
    public static final int shortcutName = R.id.shortcutName;
    public static final int single_choice_radio = R.id.single_choice_radio;
    public static final int stampCount1 = R.id.stampCount1;
    public static final int stampCount2 = R.id.stampCount2;
    public static final int stampIcon1 = R.id.stampIcon1;
    public static final int stampIcon2 = R.id.stampIcon2;
    public static final int stampLayout = R.id.stampLayout;
    public static final int suggestionAddress = R.id.suggestionAddress;
    public static final int suggestionDistance = R.id.suggestionDistance;
    public static final int suggestionIcon = R.id.suggestionIcon;
    public static final int suggestionName = R.id.suggestionName;
    public static final int suggestionRow = R.id.suggestionRow;
    public static final int suggestionType = R.id.suggestionType;
    public static final int tagLabel = R.id.tagLabel;
    public static final int tagLayout = R.id.tagLayout;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_address = R.id.tv_address;
    public static final int tv_category = R.id.tv_category;
    public static final int tv_chinese_name = R.id.tv_chinese_name;
    public static final int tv_direction = R.id.tv_direction;
    public static final int tv_empty_reviews = R.id.tv_empty_reviews;
    public static final int tv_image_count = R.id.tv_image_count;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_neighbourhood = R.id.tv_neighbourhood;
    public static final int tv_open_status = R.id.tv_open_status;
    public static final int tv_review_count = R.id.tv_review_count;
    public static final int tv_score = R.id.tv_score;
    public static final int tv_website = R.id.tv_website;
    public static final int web_view_description = R.id.web_view_description;
    public static final int amount = com.solnevel.lottery.R.id.amount;
    public static final int date = com.solnevel.lottery.R.id.date;
    public static final int title = com.solnevel.lottery.R.id.title;
    public static final int bottom_button = com.solnevel.lottery.R.id.bottom_button;
    public static final int card_default_badge = com.solnevel.lottery.R.id.card_default_badge;
    public static final int card_holder_input = com.solnevel.lottery.R.id.card_holder_input;
    public static final int card_info_layout = com.solnevel.lottery.R.id.card_info_layout;
    public static final int card_logo = com.solnevel.lottery.R.id.card_logo;
    public static final int card_number = com.solnevel.lottery.R.id.card_number;
    public static final int card_number_input = com.solnevel.lottery.R.id.card_number_input;
    public static final int card_recycler_view = com.solnevel.lottery.R.id.card_recycler_view;
    public static final int cvv_help_icon = com.solnevel.lottery.R.id.cvv_help_icon;
    public static final int cvv_input = com.solnevel.lottery.R.id.cvv_input;
    public static final int et_password = com.solnevel.lottery.R.id.et_password;
    public static final int expiry = com.solnevel.lottery.R.id.expiry;
    public static final int expiry_date_text = com.solnevel.lottery.R.id.expiry_date_text;
    public static final int image = com.solnevel.lottery.R.id.image;
    public static final int multi_state_view = com.solnevel.lottery.R.id.multi_state_view;

    public static final int cardContainer = R.id.cardContainer;
    public static final int cellContainer = R.id.cellContainer;
    public static final int divider = R.id.divider;
    public static final int itemIcon = R.id.itemIcon;
    public static final int itemTitle = R.id.itemTitle;
    public static final int more = R.id.more;

    public static final int cellIcon = R.id.cellIcon;
    public static final int cellName = R.id.cellName;
}
