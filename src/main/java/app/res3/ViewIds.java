package app.res3;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int backButton = R.id.backButton;
    public static final int closeButton = R.id.closeButton;
    public static final int notificationIcon = R.id.notificationIcon;
    public static final int notificationImage = R.id.notificationImage;
    public static final int notificationPrimaryText = R.id.notificationPrimaryText;
    public static final int notificationSecondaryText = R.id.notificationSecondaryText;
    public static final int progressView = R.id.progressView;
    public static final int mapView = R.id.mapView;
    public static final int myLocationButton = R.id.myLocationButton;
    public static final int infoTitle = R.id.infoTitle;
    public static final int infoSubtitle = R.id.infoSubtitle;
    public static final int resShareMenuItem = R.id.resShareMenuItem;
    public static final int titleView = R.id.titleView;
    public static final int toolbar = R.id.toolbar;
    public static final int webView = R.id.webView;
    public static final int countryName = R.id.countryName;
    public static final int emptyHint = R.id.emptyHint;
    public static final int letterHint = R.id.letterHint;
    public static final int letterTitle = R.id.letterTitle;
    public static final int letterView = R.id.letterView;
    public static final int multiStateView = R.id.multiStateView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int searchView = R.id.searchView;
    public static final int action_save = R.id.action_save;
    public static final int address_content = R.id.address_content;
    public static final int address_detail_text = R.id.address_detail_text;
    public static final int address_edit_button = R.id.address_edit_button;
    public static final int address_empty_text = R.id.address_empty_text;
    public static final int address_name_text = R.id.address_name_text;
    public static final int address_title_text = R.id.address_title_text;
}
