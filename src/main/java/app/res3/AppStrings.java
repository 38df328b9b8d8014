package app.res3;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class AppStrings {

    private AppStrings() {
    }

    public static final int ABOUT = R.string.ABOUT;
    public static final int AGREEMENT = R.string.AGREEMENT;
    public static final int BANNER = R.string.BANNER;
    public static final int CARD = R.string.CARD;
    public static final int CATEGORY = R.string.CATEGORY;
    public static final int CONTACT = R.string.CONTACT;
    public static final int COUPON = R.string.COUPON;
    public static final int DOWNLOAD = R.string.DOWNLOAD;
    public static final int FAQ = R.string.FAQ;
    public static final int FICTION = R.string.FICTION;
    public static final int HELP = R.string.HELP;
    public static final int WALLET_HELP = R.string.WALLET_HELP;
    public static final int SCAN_HELP = R.string.SCAN_HELP;
    public static final int UMBRELLA_RENT = R.string.UMBRELLA_RENT;
    public static final int HOME = R.string.HOME;
    public static final int INVITE = R.string.INVITE;
    public static final int LOGIN = R.string.LOGIN;
    public static final int MALL = R.string.MALL;
    public static final int NEWS = R.string.NEWS;
    public static final int NOTIFY = R.string.NOTIFY;
    public static final int OK = R.string.OK;
    public static final int ORDER = R.string.ORDER;
    public static final int POINT = R.string.POINT;
    public static final int POLICY = R.string.POLICY;
    public static final int PRIVACY = R.string.PRIVACY;
    public static final int PROFILE = R.string.PROFILE;
    public static final int REFUND = R.string.REFUND;
    public static final int REGISTER = R.string.REGISTER;
    public static final int RULES = R.string.RULES;
    public static final int SERVICE = R.string.SERVICE;
    public static final int SETTINGS = R.string.SETTINGS;
    public static final int SHOP = R.string.SHOP;
    public static final int SUPPORT = R.string.SUPPORT;
    public static final int TERMS = R.string.TERMS;
    public static final int UPDATE = R.string.UPDATE;
    public static final int VERSION = R.string.VERSION;
    public static final int acceptLanguage = R.string.acceptLanguage;
    public static final int app_http_lang_header = R.string.app_http_lang_header;
    public static final int cancelButton = R.string.cancelButton;
    public static final int confirmButton = R.string.confirmButton;
    public static final int defaultChannelId = R.string.defaultChannelId;
    public static final int defaultChannelName = R.string.defaultChannelName;
    public static final int emptyMessage = R.string.emptyMessage;
    public static final int gotoappstorebtn = R.string.gotoappstorebtn;
    public static final int invalidEmail = R.string.invalidEmail;
    public static final int linkCopied = R.string.linkCopied;
    public static final int lottery_short_name = R.string.lottery_short_name;
    public static final int saveFailedMessage = R.string.saveFailedMessage;
    public static final int savedMessage = R.string.savedMessage;
    public static final int secondChannelId = R.string.secondChannelId;
    public static final int secondChannelName = R.string.secondChannelName;
    public static final int shareError = R.string.shareError;
    public static final int shareSuccess = R.string.shareSuccess;
    public static final int submitConfirmMessage = R.string.submitConfirmMessage;
    public static final int submitErrorMessage = R.string.submitErrorMessage;
    public static final int thirdChannelId = R.string.thirdChannelId;
    public static final int thirdChannelName = R.string.thirdChannelName;
    public static final int use_app_prompt = R.string.use_app_prompt;
    public static final int whatsapp_not_installed = R.string.whatsapp_not_installed;
    public static final int countryCodeTitle = R.string.countryCodeTitle;
    public static final int countryTitle = R.string.countryTitle;
    public static final int address_list_empty = R.string.address_list_empty;
    public static final int address_incomplete_title = R.string.address_incomplete_title;
    public static final int address_incomplete_message = R.string.address_incomplete_message;
    public static final int address_delete_title = R.string.address_delete_title;
    public static final int address_delete_message = R.string.address_delete_message;
    public static final int confirm = R.string.confirm;
    public static final int default_country_name = R.string.default_country_name;
    public static final int address_name_required = R.string.address_name_required;
    public static final int address_phone_invalid = R.string.address_phone_invalid;
    public static final int address_email_invalid = R.string.address_email_invalid;
    public static final int address_postcode_invalid = R.string.address_postcode_invalid;
    public static final int address_street_required = R.string.address_street_required;
    public static final int address_unit_required = R.string.address_unit_required;
    public static final int address_add = R.string.address_add;
    public static final int address_select = R.string.address_select;
    public static final int address_title = R.string.address_title;
    public static final int email_title = R.string.email_title;
}
