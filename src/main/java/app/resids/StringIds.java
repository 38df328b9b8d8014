package app.resids;

/**
 * Static final int constants are inlined into callers at compile time, so changing a value here
 * needs those callers recompiled.
 */
public final class StringIds {
    public static final int stringTitle = 2131820565;
    public static final int blockConfirmMessage = com.solnevel.lottery.R.string.blockConfirmMessage;
    public static final int exitPrompt = com.solnevel.lottery.R.string.exitPrompt;
    public static final int galleryPermissionDenied = com.solnevel.lottery.R.string.galleryPermissionDenied;
    public static final int postBlockedMessage = com.solnevel.lottery.R.string.postBlockedMessage;
    public static final int sendFailed = com.solnevel.lottery.R.string.sendFailed;
    public static final int toastBlocked = com.solnevel.lottery.R.string.toastBlocked;
    public static final int toastUnblocked = com.solnevel.lottery.R.string.toastUnblocked;
    public static final int verifyCancelButton = com.solnevel.lottery.R.string.verifyCancelButton;
    public static final int verifyLaterButton = com.solnevel.lottery.R.string.verifyLaterButton;
    public static final int verifyPhoneButton = com.solnevel.lottery.R.string.verifyPhoneButton;
    public static final int verifyPhoneTitle = com.solnevel.lottery.R.string.verifyPhoneTitle;
}
