/*
 * Helpers for failed retrofit calls: isFailure treats a null response like an unsuccessful one,
 * and showError does nothing on success and otherwise shows a dialog or toast.
 */
package app.util

import android.content.Context
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.solnevel.lottery.R

import retrofit2.Response

fun <T> Response<T>?.isFailure() = this == null || !isSuccessful

fun <T> showError(response: Response<T>?, context: Context, message: String? = null, alertType: Int = 1) {
    var errorMessage = message
    var errorType = alertType

    if (response == null || !response.isSuccessful) {
        if (errorMessage == null) {
            errorMessage = context.getString(R.string.general_network_error)
        }
        if (response != null) {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                try {
                    // A parsed error body overrides the caller's message and alertType; a missing
                    // alertContent gives an empty message, and any exception keeps the earlier
                    // values.
                    val error = JsonUtils.fromJson(errorBody.string(), ErrorContent::class.java)
                    errorMessage = error.alertContent ?: ""
                    errorType = error.alertType
                } catch (e: Exception) {
                    /* Default message */
                }
            }
        }

        // alertType 1, the default, shows a dialog with an OK button; any other value shows a
        // short toast.
        if (errorType == 1) {
            AlertDialog.Builder(context)
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.ok, null)
                    .show()
        } else {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
