package common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int action_panel_divider = R.id.action_panel_divider;
    public static final int action_panel_first_button = R.id.action_panel_first_button;
    public static final int action_panel_fourth_button = R.id.action_panel_fourth_button;
    public static final int action_panel_second_button = R.id.action_panel_second_button;
    public static final int action_panel_subtitle = R.id.action_panel_subtitle;
    public static final int action_panel_third_button = R.id.action_panel_third_button;
    public static final int action_panel_title = R.id.action_panel_title;
    public static final int control_panel_caption = R.id.control_panel_caption;
    public static final int control_panel_icon_button = R.id.control_panel_icon_button;
    public static final int control_panel_primary_button = R.id.control_panel_primary_button;
    public static final int control_panel_secondary_button = R.id.control_panel_secondary_button;
    public static final int control_panel_subtitle = R.id.control_panel_subtitle;
    public static final int control_panel_title = R.id.control_panel_title;
    public static final int control_panel_value = R.id.control_panel_value;
    public static final int detail_caption = R.id.detail_caption;
    public static final int detail_content_group = R.id.detail_content_group;
    public static final int detail_detail = R.id.detail_detail;
    public static final int detail_footer = R.id.detail_footer;
    public static final int detail_hint = R.id.detail_hint;
    public static final int detail_icon_button = R.id.detail_icon_button;
    public static final int detail_label = R.id.detail_label;
    public static final int detail_primary_list = R.id.detail_primary_list;
    public static final int detail_secondary_list = R.id.detail_secondary_list;
    public static final int detail_subtitle = R.id.detail_subtitle;
    public static final int detail_summary = R.id.detail_summary;
    public static final int detail_title = R.id.detail_title;
    public static final int detail_value = R.id.detail_value;
    public static final int info_card_caption = R.id.info_card_caption;
    public static final int info_card_content = R.id.info_card_content;
    public static final int info_card_subtitle = R.id.info_card_subtitle;
    public static final int info_card_title = R.id.info_card_title;
    public static final int info_card_value = R.id.info_card_value;
    public static final int pager_action_button = R.id.pager_action_button;
    public static final int pager_app_bar = R.id.pager_app_bar;
    public static final int pager_card = R.id.pager_card;
    public static final int pager_content_layout = R.id.pager_content_layout;
    public static final int pager_state_view = R.id.pager_state_view;
    public static final int pager_subtitle = R.id.pager_subtitle;
    public static final int pager_tab_layout = R.id.pager_tab_layout;
    public static final int pager_title = R.id.pager_title;
    public static final int pager_view_pager = R.id.pager_view_pager;
    public static final int recycler_view = R.id.recycler_view;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_container_content = R.id.toolbar_container_content;
}
