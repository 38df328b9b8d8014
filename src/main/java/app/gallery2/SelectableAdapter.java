/*
 * Base for RecyclerView adapters that show one folder of photos at a time and let photos be
 * picked. The shown folder is folders at currentFolderIndex, and picks are kept as file paths in
 * selectedPaths. Each PhotoItem is matched to a pick by its path.
 */
package app.gallery2;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PhotoFolder;
import app.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * No bounds check is made. An index outside folders makes getCurrentFolderItems throw.
     */
    public int currentFolderIndex = 0;

    protected List<PhotoFolder> folders = new ArrayList<>();
    /**
     * toggleSelection never adds a path that is already here, but subclasses can fill this list
     * with duplicates.
     */
    protected List<String> selectedPaths = new ArrayList<>();

    public List<String> getAllPaths() {
        List<String> paths = new ArrayList<>(getCurrentFolderItems().size());
        for (PhotoItem item : getCurrentFolderItems()) {
            paths.add(item.getPath());
        }
        return paths;
    }

    public void toggleSelection(PhotoItem item) {
        // If the path is present it is removed, otherwise it is added. Removing drops only the
        // first match.
        if (selectedPaths.contains(item.getPath())) {
            selectedPaths.remove(item.getPath());
        } else {
            selectedPaths.add(item.getPath());
        }
    }

    public List<PhotoItem> getCurrentFolderItems() {
        return folders.get(currentFolderIndex).getPhotos();
    }

    public int getSelectedCount() {
        return selectedPaths.size();
    }

    public List<String> getSelectedList() {
        // The live list is returned, so changes made by a caller change the selection.
        return selectedPaths;
    }

    public boolean isSelected(PhotoItem item) {
        return getSelectedList().contains(item.getPath());
    }

    public void setCurrentFolder(int index) {
        // This does not notify the adapter. The caller must refresh the view after switching
        // folders.
        currentFolderIndex = index;
    }
}
