/*
 * Callback receiving the dialog, the chosen position and its string value.
 */
package app.dialog;

import android.content.DialogInterface;

public interface DialogChoiceListener {
    void onChoice(DialogInterface dialog, int which, String value);
}
