package app.ids;

import com.solnevel.lottery.R;

/**
 * View ids for the photo picker's adapters (app.gallery2), taken from the app's generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int folderCover = R.id.folderCover;
    public static final int folderName = R.id.folderName;
    public static final int folderPhotoCount = R.id.folderPhotoCount;
    public static final int photoImage = R.id.photoImage;
    public static final int photoCheck = R.id.photoCheck;
    public static final int pagerImage = R.id.pagerImage;
}
