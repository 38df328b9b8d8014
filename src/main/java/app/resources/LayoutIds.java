package app.resources;

import com.solnevel.lottery.R;

/**
 * Layout resource ids of the news screens, taken from the app's generated R (the layout files
 * carry a news_ prefix).
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int tabPager = R.layout.news_tab_pager;
    public static final int layoutRefreshList = R.layout.news_refresh_list;
    public static final int refreshList = R.layout.news_refresh_list_toolbar;
    public static final int layoutNewsCard = R.layout.news_card;
    public static final int layoutNewsCardCompact = R.layout.news_card_compact;
    public static final int layoutNewsThumbnails = R.layout.news_thumbnails;
    public static final int itemImageButton = R.layout.news_item_image_button;
    public static final int textView = R.layout.news_text_tip;
    public static final int fragmentRecommendNews = R.layout.news_fragment_recommend;
    public static final int emptyView = R.layout.news_empty_view;
    public static final int errorView = R.layout.news_error_view;
    public static final int qualityPopup = R.layout.popup_quality_selector;
    public static final int activityNewsSelected = R.layout.news_activity_news_selected;
    public static final int activityPeriodicReports = R.layout.news_activity_periodic_reports;
    public static final int activity_author_profile = R.layout.news_activity_author_profile;
    public static final int activity_tag_news = R.layout.news_activity_tag_news;
    public static final int buttonGroup = R.layout.news_button_group;
    public static final int buttonImage = R.layout.news_button_image;
    public static final int followTagView = R.layout.news_follow_tag_view;
    public static final int itemReportCoupon = R.layout.news_item_report_coupon;
    public static final int itemReportFooter = R.layout.news_item_report_footer;
    public static final int itemReportHeader = R.layout.news_item_report_header;
    public static final int itemReportNews = R.layout.news_item_report_news;
    public static final int itemReportTab = R.layout.news_item_report_tab;
    public static final int layoutNewsDetail = R.layout.news_layout_news_detail;
    public static final int layoutShareBar = R.layout.news_layout_share_bar;
    public static final int layoutVideoNewsDetail = R.layout.news_layout_video_news_detail;
    public static final int multiImage = R.layout.news_multi_image;
    public static final int newsDetail = R.layout.news_news_detail;
    public static final int newsReadingTimeView = R.layout.news_news_reading_time_view;
    public static final int originalNewsFrame = R.layout.news_original_news_frame;
    public static final int videoController = R.layout.news_video_controller;
    public static final int writerHeaderItem = R.layout.news_writer_header_item;
    public static final int newsListItem = R.layout.news_list_item;
    public static final int empty_view = R.layout.news_empty_view;
    public static final int error_view = R.layout.news_error_view;
    public static final int fragment_home_video = R.layout.news_fragment_home_video;
    public static final int activity_news_search = R.layout.activity_news_search;
    public static final int layout_search_history_chip_item = R.layout.layout_search_history_chip_item;
}
