/*
 * Maps each API Image to a new gallery Image that carries only its URL, keeping the list order.
 */
package app.helper2;

import com.solnevel.android.restfulapi.common.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageListConverter {
    public static ArrayList<com.solnevel.imagegallery.model.Image> convertImages(List<Image> images) {
        ArrayList<com.solnevel.imagegallery.model.Image> result = new ArrayList<>();
        for (Image image : images) {
            com.solnevel.imagegallery.model.Image r = new com.solnevel.imagegallery.model.Image();
            r.setUrl(image.getUrl());
            result.add(r);
        }
        return result;
    }
}
