package errors;

import android.content.Context;

import app.helper.DialogHelper;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Shows the error a failed API response carries: the message of its JSON error body in a dialog
 * (or a toast, for the server's type 2).
 */
public final class ApiErrorHandler {

    private ApiErrorHandler() {
    }

    public static void showError(Context context, Response<?> response) {
        DialogHelper.showErrorDialog(context, response, null);
    }

    /** Shows the error of a failed call: the server's message for an HTTP error, else the network error. */
    public static void handle(Context context, Throwable throwable) {
        if (context == null) {
            return;
        }
        if (throwable instanceof HttpException && ((HttpException) throwable).response() != null) {
            showError(context, ((HttpException) throwable).response());
        } else {
            DialogHelper.showNetworkError(context);
        }
    }
}
