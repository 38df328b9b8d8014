package app.lottery.listener;

/**
 * A tapped entry of a scanned ticket (a 4D number or a Toto group), handed to the screen that
 * edits it.
 */
public interface ScanSelectionListener<T> {

    void onSelected(T data);

    /** A tapped Toto group; goes the same way as a tapped 4D number. */
    default void onGroupSelected(T data) {
        onSelected(data);
    }
}
