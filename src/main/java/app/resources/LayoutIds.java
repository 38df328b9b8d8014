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
}
