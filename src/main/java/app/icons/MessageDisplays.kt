package app.icons

import android.content.Context
import android.widget.Toast
import dialog.AlertDialogBuilder

fun Context.showAlertDialog() {
    AlertDialogBuilder(this).setMessage(StringIds.message).setPositiveButton(StringIds.positiveButton, null).show()
}

/**
 * Shows the same StringIds.message as the dialog, briefly and without buttons.
 */
fun Context.showToast() {
    Toast.makeText(this, StringIds.message, Toast.LENGTH_SHORT).show()
}
