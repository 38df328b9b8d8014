/*
 * Modal loading dialog showing a spinner over a bold title and a message on a white rounded card,
 * built in code; setTitle and setMessage also update the texts after construction.
 */
package loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner with a title and a message; both can change while it shows. */
public class MessageLoadingDialog extends LoadingDialog {

    private final TextView titleView;
    private final TextView messageView;

    public MessageLoadingDialog(Context context, String title, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // dp converts through the display density, so 20 dp is 40 px at density 2.
        int padding = dp(20);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);

        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, dp(12), 0, 0);
        layout.addView(titleView);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, dp(4), 0, 0);
        layout.addView(messageView);

        setContentView(layout);
        // These calls come after the views exist because they write to titleView and messageView;
        // an empty or null text hides its view.
        setTitle(title);
        setMessage(message);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // GONE rather than INVISIBLE, so an empty title takes no space and the message moves up
        // under the spinner.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
