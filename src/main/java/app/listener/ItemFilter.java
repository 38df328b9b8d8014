/*
 * Callback that decides whether the item at a position may be selected.
 */
package app.listener;

import app.model.PhotoItem;

public interface ItemFilter {
    boolean isSelectable(int position, PhotoItem item, boolean selected, int maxSelectionCount);
}
