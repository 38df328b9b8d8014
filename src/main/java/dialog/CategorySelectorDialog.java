package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * A titled list of category names; picking one reports its position and closes the dialog.
 */
public class CategorySelectorDialog {

    /** Called with the position of the picked name. */
    public interface OnCategorySelectedListener {
        void onCategorySelected(int position);
    }

    private final AlertDialog dialog;

    public CategorySelectorDialog(Context context, List<String> names, String title,
                                  OnCategorySelectedListener listener) {
        CharSequence[] items = names == null ? new CharSequence[0] : names.toArray(new CharSequence[0]);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (d, which) -> {
                    if (listener != null) {
                        listener.onCategorySelected(which);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
