/*
 * Gathers four strings and an Image into one post, with @Data generating accessors and equality
 * over them.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import lombok.Data;

@Data
public class ServicePost extends SimpleDataModel {
    private static final long serialVersionUID = -8968070532326858724L;

    String contact;

    String category;

    String company;

    String description;

    Image image;

    public ServicePost(String contact, String category, String company, String description, Image image) {
        this.contact = contact;
        this.category = category;
        this.company = company;
        this.description = description;
        this.image = image;
    }

    public ServicePost() {

    }

    /**
     * Returns false for every instance, whatever its fields hold.
     */
    @Override
    public boolean isValid() {
        return false;
    }
}
