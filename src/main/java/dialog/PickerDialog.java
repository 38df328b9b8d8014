/*
 * PickerDialogBuilder collects a title, the items with their mapped labels, a callback and a
 * checked position, and show builds and displays an AlertDialog from them. Labels are computed
 * once in setItems, so items and labels have the same length and share positions. E.g. items [a,
 * b, c] with setSelection(1) show b checked; tapping the third row closes the dialog and calls
 * onItemSelected(c, 2).
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list dialog: each item is shown by the label its mapper gives, the current
 * selection is checked, and picking a row closes the dialog and reports the item.
 */
public final class PickerDialog {

    /** Gives the row label of an item. */
    public interface ItemMapper<T> {
        PickerLabel map(T item);
    }

    private PickerDialog() {
    }

    public static final class PickerDialogBuilder {

        private final Context context;
        private int titleRes;
        private List<?> items = new ArrayList<>();
        private final List<PickerLabel> labels = new ArrayList<>();
        private ItemSelectCallback<Object> callback;
        /**
         * -1 leaves no row checked.
         */
        private int selection = -1;

        private PickerDialogBuilder(Context context) {
            this.context = context;
        }

        public static PickerDialogBuilder with(Context context) {
            return new PickerDialogBuilder(context);
        }

        public PickerDialogBuilder setTitle(@StringRes int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> PickerDialogBuilder setItems(List<T> items, ItemMapper<T> mapper, ItemSelectCallback<T> callback) {
            // Copied so later changes to the caller's list cannot shift positions against the
            // labels.
            this.items = new ArrayList<>(items);
            // The double cast drops T; items holds only Ts, so the callback still receives its own
            // type.
            this.callback = (ItemSelectCallback<Object>) (ItemSelectCallback<?>) callback;
            // Cleared so a second setItems replaces the labels instead of appending to them.
            labels.clear();
            for (T item : items) {
                labels.add(mapper.map(item));
            }
            return this;
        }

        public PickerDialogBuilder setSelection(int position) {
            this.selection = position;
            return this;
        }

        public AlertDialog show() {
            CharSequence[] names = new CharSequence[labels.size()];
            for (int i = 0; i < labels.size(); i++) {
                names[i] = labels.get(i).toString();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // 0 means setTitle was never called; the dialog then has no title.
            if (titleRes != 0) {
                builder.setTitle(titleRes);
            }
            builder.setSingleChoiceItems(names, selection, (dialog, which) -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onItemSelected(items.get(which), which);
                }
            });
            // Runs on back press or an outside tap; dismissing after a pick is not a cancel, so at
            // most one callback method fires.
            builder.setOnCancelListener((DialogInterface dialog) -> {
                if (callback != null) {
                    callback.onCancel();
                }
            });
            return builder.show();
        }
    }
}
