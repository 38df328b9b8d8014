package dialog;

/**
 * Result of a PickerDialog: the picked item and its position, or a cancel.
 */
public interface ItemSelectCallback<T> {

    void onItemSelected(T item, int position);

    void onCancel();
}
