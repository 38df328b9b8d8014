package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.lottery.R;
import app.util.JsonUtils;

import com.solnevel.android.restfulapi.common.model.ErrorContent;

import retrofit2.Response;

public class DialogHelper {

    /**
     * Any type other than 2 gives a single OK-button dialog, which runs the listener if one is
     * set. The message may be null.
     */
    public static void showMessage(Context context, int type, String message, DialogInterface.OnClickListener listener) {
        // A listener always needs a dialog; type 2 without a listener shows a toast
        if (listener != null) {
            type = 1;
        }
        if (type == 2) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.OK, listener)
                    .show();
        }
    }

    /**
     * Type and message come from the code and message fields of the JSON error body. If the body
     * is absent or unparsable, type stays 0 and message null, so an empty dialog appears.
     */
    public static void showErrorDialog(Context context, Response<?> response, DialogInterface.OnClickListener listener) {
        String msg = null;
        int type = 0;
        if(response.errorBody() != null) {
            try {
                // string() consumes the error body, so it cannot be read again afterwards.
                ErrorContent errorContent = JsonUtils.fromJson(response.errorBody().string(), ErrorContent.class);
                if(errorContent != null) {
                    msg = errorContent.getMessage();
                    type = errorContent.getCode();
                }
            } catch (Exception e) {

            }
        }
        showMessage(context, type, msg, listener);
    }

    /** The generic error message, for failures that carry no answer to show. */
    public static void showErrorDialog(Context context) {
        showError(context);
    }

    public static void showErrorDialogDefault(Context context, Response<?> response) {
        showErrorDialog(context, response, null);
    }

    /** A message with a single OK button. */
    public static void show(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** A notice from the server, shown as a message with a single OK button. */
    public static void showNotice(Context context, String notice) {
        show(context, notice);
    }

    public static void showNetworkError(Context context) {
        show(context, context.getString(R.string.uikit_network_error));
    }

    public static void showError(Context context) {
        show(context, context.getString(R.string.uikit_error));
    }

    public static void showLoadError(Context context) {
        show(context, context.getString(R.string.uikit_load_error));
    }

    /** A draw that won nothing (the lucky-draw wheels). */
    public static void showNoPrize(Context context) {
        show(context, context.getString(R.string.luckydraw_text_no_prize));
    }

    /** Hides the loading dialog of a BaseActivity; other contexts have none. */
    public static void dismissLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }

    /** Title and message with OK and Cancel; a null listener only dismisses. */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .show();
    }

    /** Title and message with OK and Cancel; OK runs the listener, Cancel only dismisses. */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener positiveListener) {
        showConfirmDialog(context, title, message, positiveListener, null);
    }

    /** Title and message with an OK button that only dismisses. */
    public static void showAlertDialog(Context context, String title, String message) {
        showMessageDialog(context, title, message);
    }

    /** Two-button dialog; a null title, text or listener leaves that part out or only dismisses. */
    public static void showDialog(Context context, boolean cancelable, String title, String message,
                                  String positiveText, String negativeText,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }

    /** The same two-button dialog as showDialog, under the name the login screens use. */
    public static void showConfirmDialog(Context context, boolean cancelable, String title, String message,
                                         String positiveText, String negativeText,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {
        showDialog(context, cancelable, title, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    /** Title and message with an OK button. */
    public static void showAlert(Context context, String title, String message) {
        showMessageDialog(context, title, message);
    }

    /** A message with an OK button. */
    public static void showMessage(Context context, String message) {
        showMessageDialog(context, null, message);
    }

    public static void showMessageDialog(Context context, String message) {
        showMessageDialog(context, null, message);
    }

    /** Title and message with an OK button; a null title is left out. */
    public static void showMessageDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A short message tied to a form field: level 2 is an error, 1 a tip. The icon goes in front of
     * the text; the message shows as a toast, and the anchor's accessibility text carries it too.
     */
    public static void showIconToast(Context context, android.view.View anchor, int iconRes, String message, int level) {
        showMessage(context, anchor, iconRes, message, level);
    }

    /** A message with up to two buttons whose listeners take the tapped button's view. */
    public static void showMessageDialog(Context context, String title, String message, String positiveText,
                                         String negativeText, View.OnClickListener positiveListener,
                                         View.OnClickListener negativeListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, null)
                .show();
        wireButton(dialog, AlertDialog.BUTTON_POSITIVE, positiveListener);
        wireButton(dialog, AlertDialog.BUTTON_NEGATIVE, negativeListener);
    }

    private static void wireButton(AlertDialog dialog, int which, View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button != null) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            });
        }
    }

    /** A question with three answers; the first one's listener is given, the second one's may be. */
    public static void showOptionDialog(Context context, boolean cancelable, String message, String positiveText,
                                        String negativeText, String neutralText,
                                        DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setNeutralButton(neutralText, null)
                .show();
    }

    public static void showAlertDialog(Context context, String title, String message,
                                       DialogInterface.OnClickListener listener) {
        showDialog(context, false, title, message, context.getString(android.R.string.ok), null, listener, null);
    }

    public static void showMessage(Context context, android.view.View anchor, int iconRes, String message, int level) {
        if (anchor != null) {
            anchor.setContentDescription(message);
        }
        Toast.makeText(context, message, level == 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Two-button dialog under the name the wallet screens use; the same as showDialog. */
    public static void showTwoButtonDialog(Context context, boolean cancelable, String title, String message,
                                           String positiveText, String negativeText,
                                           DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener) {
        showDialog(context, cancelable, title, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    /** Title and message with one OK button whose listener runs on tap (null only dismisses). */
    public static void showMessageDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener listener) {
        showDialog(context, true, title, message, context.getString(android.R.string.ok), null, listener, null);
    }

    /** Title and message with one button of the given text. */
    public static void showMessageDialog(Context context, boolean cancelable, String title, String message,
                                         String buttonText, DialogInterface.OnClickListener listener) {
        showDialog(context, cancelable, title, message, buttonText, null, listener, null);
    }

    /** Title and message with an action button and Cancel. */
    public static void showConfirm(Context context, boolean cancelable, String title, String message,
                                   String actionText, DialogInterface.OnClickListener listener) {
        showDialog(context, cancelable, title, message, actionText,
                context.getString(android.R.string.cancel), listener, null);
    }

    /** A short hint with an icon just above the anchor view, gone after the given seconds. */
    public static void showHint(Activity activity, View anchor, int iconRes, String text, int seconds) {
        if (activity.isFinishing()) {
            return;
        }
        TextView hint = new TextView(activity);
        hint.setText(text);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(Color.parseColor("#CC000000"));
        int padding = Math.round(10 * activity.getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        hint.setCompoundDrawablePadding(padding);
        hint.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        PopupWindow popup = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        hint.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - hint.getMeasuredHeight());
        hint.postDelayed(() -> {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }, seconds * 1000L);
    }
}
