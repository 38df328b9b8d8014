package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * An image the server stores: its url, pixel size and, when it was resized, the original's url.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class Image extends DataModel {

    private static final long serialVersionUID = 1L;

    String url;
    int width;
    int height;
    String originalUrl;
    /** The smaller copy a chat shows first. */
    String thumbUrl;

    /** Copy constructor. A null argument throws. */
    public Image(Image image) {
        this.url = image.url;
        this.width = image.width;
        this.height = image.height;
        this.originalUrl = image.originalUrl;
        this.thumbUrl = image.thumbUrl;
        this.path = image.path;
        this.id = image.id;
    }

    @Override
    public boolean isValid() {
        return url != null && !url.isEmpty();
    }

    /** The stored path of an uploaded image, which later requests refer to. */
    String path;

    /** The id the server gives a securely uploaded image (ID photos), which later requests refer to. */
    Integer id;
}
