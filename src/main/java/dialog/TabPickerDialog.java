package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * A list dialog of tab names under a title; picking one closes the dialog and hands its index to
 * the listener.
 */
public class TabPickerDialog {

    /** Hears the index of the picked tab. */
    public interface OnTabPickedListener {
        void onTabPicked(int index);
    }

    private final Context context;
    private final List<String> tabNames;
    private final String title;
    private final OnTabPickedListener listener;

    public TabPickerDialog(Context context, List<String> tabNames, String title, OnTabPickedListener listener) {
        this.context = context;
        this.tabNames = tabNames;
        this.title = title;
        this.listener = listener;
    }

    public void show() {
        CharSequence[] items = new CharSequence[tabNames.size()];
        for (int i = 0; i < items.length; i++) {
            String name = tabNames.get(i);
            items[i] = name == null ? "" : name;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onTabPicked(which);
                    }
                })
                .show();
    }
}
