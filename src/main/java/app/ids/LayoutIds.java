package app.ids;

import com.solnevel.lottery.R;

/**
 * Layout ids for the photo picker's adapters (app.gallery2), taken from the app's generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int folderListItem = R.layout.folder_list_item;
    public static final int photoGridItem = R.layout.photo_grid_item;
    public static final int photoPagerItem = R.layout.photo_pager_item;
}
