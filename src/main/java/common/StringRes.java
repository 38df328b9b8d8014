package common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (strings), taken from the app's generated R.
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int loadFailed = R.string.loadFailed;
    public static final int luckyNumberEntry = R.string.luckyNumberEntry;
    public static final int sc_button_entry = R.string.sc_button_entry;
    public static final int sc_button_scanagain = R.string.sc_button_scanagain;
    public static final int sc_button_tap4list = R.string.sc_button_tap4list;
    public static final int sc_dialog_subtitle = R.string.sc_dialog_subtitle;
    public static final int sc_dialog_subtitlegp = R.string.sc_dialog_subtitlegp;
    public static final int sc_mess_invalidresult = R.string.sc_mess_invalidresult;
    public static final int sc_share_title = R.string.sc_share_title;
    public static final int sc_text_invitetoscanbyDraw = R.string.sc_text_invitetoscanbyDraw;
    public static final int sc_text_itoto = R.string.sc_text_itoto;
    public static final int sc_text_nogainthankyou = R.string.sc_text_nogainthankyou;
    public static final int sc_text_scandetaiis = R.string.sc_text_scandetaiis;
    public static final int sc_text_scandetailgr = R.string.sc_text_scandetailgr;
    public static final int sc_text_singleentry = R.string.sc_text_singleentry;
    public static final int sc_text_xgroup = R.string.sc_text_xgroup;
    public static final int selectDraw = R.string.selectDraw;
    public static final int shareFailed = R.string.shareFailed;
    public static final int shareSuccess = R.string.shareSuccess;
    public static final int shareTitle = R.string.shareTitle;
    public static final int shareWinning = R.string.shareWinning;
    public static final int ticketTypeFour = R.string.ticketTypeFour;
    public static final int ticketTypeOne = R.string.ticketTypeOne;
    public static final int ticketTypeTwo = R.string.ticketTypeTwo;
    public static final int winSubtitle = R.string.winSubtitle;
}
