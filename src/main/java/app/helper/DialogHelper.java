package app.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.dialog.AlertDialogBuilder;
import app.res3.AppStrings;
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
            new AlertDialogBuilder(context)
                    .setMessage(message)
                    .setPositiveButton(AppStrings.OK, listener)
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

    public static void showErrorDialogDefault(Context context, Response<?> response) {
        showErrorDialog(context, response, null);
    }
}
