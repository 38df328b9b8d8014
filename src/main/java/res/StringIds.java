package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers, taken from the app's generated R.
 */
public final class StringIds {

    private StringIds() {
    }

    public static final int filter_category = R.string.filter_category;
    public static final int filter_level = R.string.filter_level;
    public static final int filter_location = R.string.filter_location;
    public static final int amount_format = R.string.amount_format;
    public static final int exchange_rate_format = R.string.exchange_rate_format;
    public static final int first_option_picker_title = R.string.first_option_picker_title;
    public static final int second_option_picker_title = R.string.second_option_picker_title;
    public static final int sender_status_0_text = R.string.sender_status_0_text;
    public static final int sender_status_2_text = R.string.sender_status_2_text;
    public static final int sender_status_3_text = R.string.sender_status_3_text;
    public static final int total_amount_format = R.string.total_amount_format;
    public static final int wallet_kyc_status_2_text = R.string.wallet_kyc_status_2_text;
    public static final int wallet_kyc_status_3_text = R.string.wallet_kyc_status_3_text;
    public static final int wallet_kyc_status_4_text = R.string.wallet_kyc_status_4_text;
    public static final int wallet_kyc_status_5_text = R.string.wallet_kyc_status_5_text;
    public static final int wallet_kyc_status_6_text = R.string.wallet_kyc_status_6_text;
    public static final int backDialogMessage = R.string.backDialogMessage;
    public static final int backDialogMessageMember = R.string.backDialogMessageMember;
    public static final int backDialogTitle = R.string.backDialogTitle;
    public static final int backDialogTitleMember = R.string.backDialogTitleMember;
    public static final int cancelOrderAction = R.string.cancelOrderAction;
    public static final int cancelOrderDialogMessage = R.string.cancelOrderDialogMessage;
    public static final int cancelOrderDialogTitle = R.string.cancelOrderDialogTitle;
    public static final int descriptionType1 = R.string.descriptionType1;
    public static final int descriptionType2 = R.string.descriptionType2;
    public static final int descriptionType3 = R.string.descriptionType3;
    public static final int descriptionType4 = R.string.descriptionType4;
    public static final int descriptionType5 = R.string.descriptionType5;
    public static final int descriptionType6 = R.string.descriptionType6;
    public static final int descriptionType7 = R.string.descriptionType7;
    public static final int dialogCancel = R.string.dialogCancel;
    public static final int dialogConfirm = R.string.dialogConfirm;
    public static final int feeDetailFormat = R.string.feeDetailFormat;
    public static final int firstOrderFormat = R.string.firstOrderFormat;
    public static final int headlineType1 = R.string.headlineType1;
    public static final int headlineType2 = R.string.headlineType2;
    public static final int headlineType3 = R.string.headlineType3;
    public static final int headlineType4 = R.string.headlineType4;
    public static final int headlineType5 = R.string.headlineType5;
    public static final int headlineType6 = R.string.headlineType6;
    public static final int headlineType7 = R.string.headlineType7;
    public static final int hintType1 = R.string.hintType1;
    public static final int hintType4 = R.string.hintType4;
    public static final int hintType5 = R.string.hintType5;
    public static final int homeAction = R.string.homeAction;
    public static final int invalidCoupon = R.string.invalidCoupon;
    public static final int leavePaymentDialogConfirm = R.string.leavePaymentDialogConfirm;
    public static final int leavePaymentDialogTitle = R.string.leavePaymentDialogTitle;
    public static final int periodSuffix = R.string.periodSuffix;
    public static final int primaryAction = R.string.primaryAction;
    public static final int scanAction = R.string.scanAction;
    public static final int toolbarTitleType1 = R.string.toolbarTitleType1;
    public static final int toolbarTitleType2 = R.string.toolbarTitleType2;
    public static final int toolbarTitleType3 = R.string.toolbarTitleType3;
    public static final int toolbarTitleType4 = R.string.toolbarTitleType4;
    public static final int toolbarTitleType5 = R.string.toolbarTitleType5;
    public static final int toolbarTitleType6 = R.string.toolbarTitleType6;
    public static final int toolbarTitleType7 = R.string.toolbarTitleType7;
    public static final int cancel = R.string.cancel;
    public static final int discountFormat = R.string.discountFormat;
    public static final int longTerm = R.string.longTerm;
    public static final int ok = R.string.ok;
    public static final int orderNoPrefix = R.string.orderNoPrefix;
    public static final int payCountdown = R.string.payCountdown;
    public static final int priceFormat = R.string.priceFormat;
    public static final int quantityFormat = R.string.quantityFormat;
    public static final int receiptDialogMessage = R.string.receiptDialogMessage;
    public static final int receiptDialogTitle = R.string.receiptDialogTitle;
    public static final int validUntil = R.string.validUntil;
}
