package app.icons

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

import com.solnevel.lottery.R

fun Context.showAlertDialog() {
    AlertDialog.Builder(this).setMessage(R.string.message).setPositiveButton(R.string.positiveButton, null).show()
}

/**
 * Shows the same R.string.message as the dialog, briefly and without buttons.
 */
fun Context.showToast() {
    Toast.makeText(this, R.string.message, Toast.LENGTH_SHORT).show()
}

/**
 * The same messages for callers that name the file: MessageDisplays.showToast(context).
 */
object MessageDisplays {
    fun showAlertDialog(context: Context) = context.showAlertDialog()

    fun showToast(context: Context) = context.showToast()

    /** Tells of a failed action, as the toast does. */
    fun getFailure(context: Context) = context.showToast()
}
