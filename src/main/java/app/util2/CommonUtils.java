/*
 * Static helpers shared across screens: reading and clearing the clipboard, formatting numbers,
 * percents, prices and counts, decoding URL-encoded JSON carried in a response header, and
 * building prize and image text from API models. Most methods hold no state. The card width is the
 * exception: it is computed from the display and dimension resources on first use and kept in a
 * static field for later calls.
 */
package app.util2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.model.CategoryType;
import com.solnevel.android.restfulapi.group.model.DrawPrizeInfo;
import com.solnevel.lottery.R;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import app.util.JsonUtils;
import app.util.AppUtils;

public class CommonUtils {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * getClipboardYoutubeLink checks these in array order, and the first prefix found anywhere in
     * the clipboard text decides where the returned link starts.
     */
    public static final String[] YOUTUBE_PREFIXES = new String[] {
            "https://youtu.be/",
            "https://www.youtube.com/watch?v=",
            "https://m.youtube.com/watch?v="
    };

    public static void clearClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("", "");
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Input is URL-encoded JSON. It is URL-decoded as UTF-8, so '+' becomes a space, and then
     * parsed. Returns null if decoding or parsing fails, a malformed percent escape included.
     */
    public static <T> T decodeJson(String json, Class<T> clazz) {
        T object = null;
        try {
            object = JsonUtils.fromJson(URLDecoder.decode(json, "UTF-8"), clazz);
        } catch (IOException | IllegalArgumentException ignored) {
        }
        return object;
    }

    public static String getClipboardYoutubeLink(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = null;
        if (clipboard != null) {
            clip = clipboard.getPrimaryClip();
        }
        String clipText = null;
        // Only the first clip item is read, and coerceToText turns non-text items such as URIs
        // into text.
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null) {
                clipText = item.coerceToText(context).toString();
            }
        }
        String link = null;
        int index = -1;
        if (!TextUtils.isEmpty(clipText)) {
            // If no prefix matches, index keeps the -1 from the last indexOf, so link stays null.
            for (String prefix : YOUTUBE_PREFIXES) {
                index = clipText.indexOf(prefix);
                if (index >= 0) {
                    break;
                }
            }
            if (index >= 0) {
                link = clipText.substring(index);
            }
        }
        return link;
    }

    public static String formatPercent(Double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        // One optional decimal digit: 12.34 gives "12.3%" and 50.0 gives "50%". Null gives an
        // empty string.
        return value == null ? "" : decimalFormat.format(value) + "%";
    }

    public static String formatNumber(Double value) {
        // Grouped thousands with up to two decimals, so 1234567.891 gives "1,234,567.89".
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##");
        return value == null ? "" : decimalFormat.format(value);
    }

    public static String toHashtag(String hashtag) {
        return !TextUtils.isEmpty(hashtag) ? "#" + hashtag : "";
    }

    public static CategoryType getContentCategory(Headers headers) {
        if (headers == null) {
            return null;
        }
        // The header value is URL-encoded JSON. A missing or empty header, or one that fails to
        // decode, yields null.
        String categoryHeader = headers.get("Content-Category");
        if (TextUtils.isEmpty(categoryHeader)) {
            return null;
        }
        return decodeJson(categoryHeader, CategoryType.class);
    }

    public static String formatCompactCount(float count) {
        // Below 1000 the value is truncated to an int, so 999.9 gives "999". Larger values are
        // scaled, rounded to one decimal and printed as a float: 1500 gives 1.5, so "1.5K", 2000
        // gives "2.0K" and 2500000 gives "2.5M".
        if (count < 1000) {
            return String.valueOf((int) count);
        } else if (count < 1000000) {
            return Math.round(count / 1000f * 10) / 10f + "K";
        } else {
            return Math.round(count / 1000000f * 10) / 10f + "M";
        }
    }

    private static int cardWidth;

    public static int getCardWidth(Context context) {
        // Zero means not yet computed. The first call takes the display width, subtracts the
        // margin, the padding and two gaps, and divides what remains among three cards.
        if (cardWidth == 0) {
            cardWidth = (AppUtils.getDisplaySize(context).x
                    - context.getResources().getDimensionPixelSize(R.dimen.cardMargin)
                    - context.getResources().getDimensionPixelSize(R.dimen.cardPadding)
                    - context.getResources().getDimensionPixelSize(R.dimen.cardGap) * 2) / 3;
        }
        return cardWidth;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static String buildPrizeText(Context ctx, List<DrawPrizeInfo> prizes) {
        if (prizes == null || prizes.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < prizes.size(); i++) {
            DrawPrizeInfo p = prizes.get(i);
            // Each prize becomes one line from the prizeText resource, filled with level name,
            // prize name and count. Lines are joined with no newline after the last one, and null
            // or empty input gives null.
            sb.append(ctx.getString(
                    R.string.prizeText,
                    p.getLevelName(),
                    p.getName(),
                    p.getCount()
            ));

            if (i < prizes.size() - 1) {
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    public static String getFirstImageUrl(List<Image> image){
        String url = "";
        // Returns an empty string when the list is null or empty or when its first element is
        // null.
        if (image != null && image.size()>0){
            Image img = image.get(0);
            url = img!=null?img.getUrl():"";
        }
        return url;
    }

    public static void showOptionsDialog(Context context, String[] options, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setItems(options, listener).show();
    }

    /**
     * A price with thousands separators and at most two decimals: 1234.5 gives "1,234.5".
     */
    public static String formatPrice(float price) {
        return new DecimalFormat("#,##0.##").format(price);
    }
}
