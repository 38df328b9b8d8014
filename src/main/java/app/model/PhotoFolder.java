package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of photos in the picker: its name, its cover (the path of a photo in it) and its
 * photos.
 */
public class PhotoFolder {

    private final String name;
    private final String coverPath;
    private final List<PhotoItem> photos = new ArrayList<>();

    public PhotoFolder(String name, String coverPath) {
        this.name = name;
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }
}
