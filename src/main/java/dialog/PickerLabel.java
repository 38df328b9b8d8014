package dialog;

import androidx.annotation.NonNull;

/**
 * One row of a PickerDialog: the label shown for an item.
 */
public class PickerLabel {

    private final String name;

    public PickerLabel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return name != null ? name : "";
    }
}
