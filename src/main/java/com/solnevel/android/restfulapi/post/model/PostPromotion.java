/*
 * Models a promoted post with a title, mixed-type descriptions, photos, a note, a cover photo and
 * a source flag. The two list getters are written by hand, and Lombok supplies the rest.
 */
package com.solnevel.android.restfulapi.post.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.promotion.model.Photo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class PostPromotion extends DataModel {

    private static final long serialVersionUID = 2297135724298452900L;

    /**
     * Header of the post promotion item
     */
    private String title;

    /**
     * The element type is Object, so readers must check the runtime type of each entry.
     */
    private List<Object> descriptions;

    private List<Photo> photos;

    /**
     * Post promotion note
     */
    private String note;

    /**
     * Cover photo of the promotion
     */
    private Photo coverPhoto;

    private boolean source;


    /**
     * Because this getter is declared here, Lombok does not generate one, and the field is
     * returned through the inherited unmodifiableList.
     */
    public List<Object> getDescriptions() {
        return unmodifiableList(descriptions);
    }

    public List<Photo> getPhotos() {
        return unmodifiableList(photos);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
