package loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Base of the modal loading dialogs BaseActivity shows while a request runs. Not cancelable by
 * touching outside.
 */
public abstract class LoadingDialog extends Dialog {

    protected LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    protected int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
