package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * A short tip in a bubble under a view, dismissed by a touch outside it or after some seconds.
 */
public class TipPopup extends PopupWindow {

    private final TextView textView;
    private final int seconds;
    private int gravity = Gravity.START;
    private int offsetLeft, offsetTop, offsetRight, offsetBottom;

    /**
     * @param seconds how long the tip stays up.
     */
    public TipPopup(Context context, @StringRes int text, int seconds) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.seconds = seconds;
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        int padding = Math.round(10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(Color.parseColor("#CC000000"));
        setContentView(textView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /** Gravity.START aligns the tip with the anchor's start, Gravity.END with its end. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOffsets(int left, int top, int right, int bottom) {
        this.offsetLeft = left;
        this.offsetTop = top;
        this.offsetRight = right;
        this.offsetBottom = bottom;
    }

    @Override
    public void showAsDropDown(View anchor) {
        int x = gravity == Gravity.END ? -offsetRight : offsetLeft;
        super.showAsDropDown(anchor, x, offsetTop - offsetBottom, gravity);
        textView.postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, seconds * 1000L);
    }
}
