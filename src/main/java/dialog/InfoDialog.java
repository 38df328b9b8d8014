package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.solnevel.lottery.R;

/**
 * What a ticket check shows and how far it can be trusted: a message with one button that closes
 * it.
 */
@SuppressWarnings("deprecation")
public class InfoDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.scan_result_info_title)
                .setMessage(R.string.scan_result_info_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
