/*
 * Modal loading dialog with a centred indeterminate spinner on a white card with 24 dp padding and
 * 4 dp corners.
 */
package loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/** A spinner on a light card, in the platform dialog style. */
public class SystemLoadingDialog extends LoadingDialog {

    public SystemLoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(24);
        layout.setPadding(padding, padding, padding, padding);
        // The card is drawn by this background, since LoadingDialog makes the window background
        // transparent.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        layout.setBackground(background);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        setContentView(layout);
    }
}
