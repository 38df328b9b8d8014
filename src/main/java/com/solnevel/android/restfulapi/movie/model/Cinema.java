/*
 * Holds one cinema as a serializable DataModel with its location, images and tags, and builds a
 * display string from its name and address.
 */
package com.solnevel.android.restfulapi.movie.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class Cinema extends DataModel {

    private static final long serialVersionUID = -7918579706429568136L;

    private int id;
    private String name;
    private String address;
    private Double lat;
    private Double lng;
    private List<Image> images;
    private List<Tag> tags;

    public Cinema() {
    }

    public Cinema(int id, String name, String address, Double lat,
                  Double lng, List<Image> images, List<Tag> tags) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.images = images;
        this.tags = tags;
    }

    /**
     * Valid only when the id is positive, so a default-constructed cinema, with id 0, is invalid.
     */
    @Override
    public boolean isValid() {
        return this.id > 0;
    }

    /**
     * Overrides the Lombok getter so the list goes through the inherited unmodifiableList helper
     * instead of being handed out directly.
     */
    public List<Image> getImages() {
        return unmodifiableList(images);
    }

    public List<Tag> getTags() {
        return unmodifiableList(tags);
    }

    // Name and address, each only if present, on separate lines.
    public String describe() {
        // Example: name "Hall" and address "Main St" give "Hall\nMain St"; a null name gives just
        // the address; both empty give "".
        StringBuilder cinemaTitle = new StringBuilder();
        if (!TextUtils.isEmpty(this.name))
            cinemaTitle.append(this.name);
        if (!TextUtils.isEmpty(this.address)) {
            // Checking the builder avoids a leading newline when only the address is present.
            if (!TextUtils.isEmpty(cinemaTitle)) {
                cinemaTitle.append("\n");
            }
            cinemaTitle.append(this.address);
        }
        return cinemaTitle.toString();
    }
}
