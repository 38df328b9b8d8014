/*
 * Static helpers used by the lottery screens. They format numbers and ticket texts from app string
 * resources, style a price label, show the ticket scan guide only once, save a screenshot of an
 * activity to a file, and apply open or close activity animations. The text helpers return an
 * empty string for a null amount or an unparsable date instead of throwing.
 */
package app.lottery.ui3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.lottery.scan.model.GuideModel;
import com.solnevel.lottery.R;

import app.lottery.scan.GuideDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import app.util.DateFormatter;
import app.util.ImageSaver;
import app.util.PrefsUtils;

import app.common2.DateFormats;

public class UiHelper {

    public static String formatFloat(Float amount) {
        if (amount == null) {
            return "";
        }
        // The pattern groups thousands and keeps at most one fraction digit; for example 1234.56f
        // becomes "1,234.6" and 5.0f becomes "5". Separators follow the default locale.
        DecimalFormat df = new DecimalFormat("#,###.#");
        return df.format(amount);
    }

    public static String formatInteger(Integer amount) {
        if (amount == null) {
            return "";
        }
        // No fraction part is kept; for example 1234567 becomes "1,234,567".
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(amount);
    }

    public static String formatTicketCountText(Integer count, String ticketDate) {
        try {
            // A null count is shown as "0". The ticket date string is parsed, then formatted for
            // display, and a parse failure makes the method return "".
            return AppApplication.getInstance().getString(R.string.ticket_count_text,
                    String.valueOf(count != null ? count : 0),
                    DateFormats.formatDate(AppApplication.getInstance(), DateFormatter.parseDate(ticketDate)));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatTicketAmountText(Integer amount, String ticketDate) {
        try {
            // Same flow as formatTicketCountText, except that the date uses the long display
            // format.
            return AppApplication.getInstance().getString(R.string.ticket_amount_text,
                    String.valueOf(amount != null ? amount : 0),
                    DateFormats.formatDateLong(AppApplication.getInstance(), DateFormatter.parseDate(ticketDate)));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static SpannableString buildSuperscriptPrice(Float amount) {
        SpannableString ss = new SpannableString(AppApplication.getInstance().getString(R.string.price_text, formatFloat(amount)));
        // Both spans cover only the first character of the formatted price string: it is raised
        // and set to 20 density-independent pixels.
        ss.setSpan(new SuperscriptSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    // 首次展示 扫描中奖票据 操作指南
    public static GuideDialog showTicketScanGuide(Context context, FragmentManager supportFragmentManager) {
        // The flag defaults to true and is cleared before the dialog is shown, so the guide
        // appears at most once even if the user never finishes it. Later calls return null.
        if (PrefsUtils.getBoolean2(context, "KEY_SHOW_TICKET_SCAN_GUIDE", true)) {
            PrefsUtils.putValue(context, "KEY_SHOW_TICKET_SCAN_GUIDE", Boolean.FALSE);
            ArrayList<GuideModel> guideInfos = new ArrayList<>();
            guideInfos.add(new GuideModel(R.drawable.scan_guide_image_one,
                    R.string.scan_guide_title,
                    R.string.scan_guide_action,
                    R.string.scan_guide_step_one));

            guideInfos.add(new GuideModel(R.drawable.scan_guide_image_two,
                    R.string.scan_guide_title,
                    R.string.scan_guide_action,
                    R.string.scan_guide_step_two));
            GuideDialog dialog = GuideDialog.newInstance(guideInfos);
            // The tag lets the fragment manager find this dialog instance again.
            dialog.show(supportFragmentManager, "lotteryTicketScanGuide");
            return dialog;
        }
        return null;
    }

    public static File captureScreenshot(Activity activity) {
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
        try {
            // 获取屏幕
            View dView = activity.getWindow().getDecorView().getRootView();
            // The current drawing-cache setting is kept so it can be restored once the bitmap has
            // been taken.
            boolean drawingCacheEnabled = dView.isDrawingCacheEnabled();
            // 是否绘制缓存
            dView.setDrawingCacheEnabled(true);
            // 获取屏幕缓存
            Bitmap bmp = Bitmap.createBitmap(dView.getDrawingCache());
            // 是否绘制缓存
            dView.setDrawingCacheEnabled(drawingCacheEnabled);
            ImageSaver.Options params = new ImageSaver.Options();
            params.setBitmap(bmp);
            params.setScale(1.0f);
            // The screenshot is saved at its original size (scale 1.0) with quality 90.
            params.setQuality(90);
            File mfile = ImageSaver.save(activity, params);
            return mfile;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void applyEnterTransition(Activity activity) {
        // overridePendingTransition takes effect only right after startActivity or finish, so
        // callers invoke this immediately after those calls.
        activity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
    }

    public static void applyExitTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }
}
