/*
 * Describes one image by numeric id, boxed dimensions, path, url, description and watermark, with
 * a copy constructor for duplicating an instance. isValid always reports true, and equality
 * compares all seven fields.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class Photo extends DataModel {

    private static final long serialVersionUID = 1942050808704450349L;

    private Integer id;
    private Integer width;
    private Integer height;
    private String path;
    private String url;
    private String description;
    private String watermark;

    /**
     * Copies each field from photo one by one. Since Integer and String are immutable, the copy
     * shares no mutable state with the source. A null argument throws NullPointerException on the
     * first field read.
     */
    public Photo(Photo photo) {
        this.id = photo.id;
        this.width = photo.width;
        this.height = photo.height;
        this.path = photo.path;
        this.url = photo.url;
        this.description = photo.description;
        this.watermark = photo.watermark;
    }

    @Override
    public boolean isValid() {
        // No field is checked, so an empty Photo from the no-args constructor also passes.
        return true;
    }

    public String getDescription() {
        return description;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getWatermark() {
        return watermark;
    }

    public Integer getWidth() {
        return width;
    }

    /**
     * Only id, width, height, path and url have setters. description and watermark stay fixed
     * after construction. Dimensions are boxed and may be null.
     */
    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

}
