/*
 * Data model holding two photo lists, one named overview and one named products, with
 * Lombok-generated accessors, equality and an empty constructor.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PhotoAlbum extends DataModel {
    private static final long serialVersionUID = 7945618819655494874L;

    List<Photo> overview;
    List<Photo> products;

    /**
     * Keeps the caller's list references as given, without copying them.
     */
    public PhotoAlbum(List<Photo> overview, List<Photo> products) {
        this.overview = overview;
        this.products = products;
    }

    /**
     * Always true, so null or empty lists are accepted.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
