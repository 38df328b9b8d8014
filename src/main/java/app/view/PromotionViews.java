/*
 * Promotion view helpers: opening a link in a web view or through the deep link router, number
 * formatting used by PromotionText, a promoted check on type codes, and a text view that shows a
 * view-more control when its text exceeds a line limit.
 */
package app.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.promotion.model.PromotionType;

import java.text.DecimalFormat;

import deeplink.DeepLinkRouter;

public class PromotionViews {
    public static void openLink(Context context, String link, String title) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        // Only http and https open in the in-app web view with the given title. Every other scheme
        // goes to DeepLinkRouter, which gets no title.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            ActivityWebView.startWithUrl(context, link, title);
        } else {
            DeepLinkRouter.openUrlWithoutTitle(context, link);
        }
    }

    public static String formatInteger(Double value) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###");
        // No decimals, so 1234567.6 gives "1,234,568".
        return value == null ? "" : decimalFormat.format(value);
    }

    public static String formatPercent(Double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        return value == null ? "" : decimalFormat.format(value) + "%";
    }

    public static String formatDecimal(Double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        // Up to two decimals with no trailing zeros: 5.0 gives "5" and 5.129 gives "5.13".
        return value == null ? "" : decimalFormat.format(value);
    }

    public static Boolean isPromoted(PromotionType promotionType) {
        // Three results: null for a missing or invalid promotion, true for codes 9 and 10, and
        // false for any other code.
        if (promotionType == null || !promotionType.isValid()) {
            return null;
        }
        if (promotionType.getCode() == 9
                || promotionType.getCode() == 10) {
            return true;
        }
        return false;
    }

    private static void collapseText(TextView textView, TextView contentTextMore, View view) {
        // Removes the line limit and hides the view-more control, so the full text shows.
        textView.setMaxLines(Integer.MAX_VALUE);
        contentTextMore.setVisibility(View.GONE);
    }

    public static void bindExpandableText(
            String text,
            final int maxLines,
            @NonNull final TextView textView,
            @NonNull final TextView contentTextMore
    ) {
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        contentTextMore.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);

        textView.setText(text);
        ViewTreeObserver vto = textView.getViewTreeObserver();
        // The line count is known only after layout, so the limit is applied in a layout listener
        // that removes itself on its first call. Until then, the view-more control is visible
        // whenever there is text.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // first, remove listener
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // then check count line
                int lineCount = textView.getLineCount();
                // With maxLines 3, a 5-line text is cut to 3 lines and view-more is shown. A
                // 2-line text keeps its 2 lines and view-more is hidden.
                textView.setMaxLines(lineCount <= maxLines ? lineCount : maxLines); // display line only lineMax or lineCount
                contentTextMore.setVisibility(lineCount > maxLines ? View.VISIBLE : View.GONE); // display more if need
            }
        });

        // view more
        contentTextMore.setOnClickListener(view -> collapseText(textView, contentTextMore, view));
    }
}
