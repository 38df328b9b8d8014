/*
 * Describes a listing to publish: category, condition, deal options, description, photos, price,
 * whether to show a number, title and id. It is filled through the all-field constructor, Lombok
 * setters, or by copying another Publish, and it always reports itself valid.
 */
package com.solnevel.android.restfulapi.buynsell.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.Data;

@Data
public class Publish extends DataModel {

    Integer                 category_id;
    Integer condition;
    String deal_options;
    String description;
    List<Image> photos;
    Double price;
    Boolean show_number;
    String title;
    Integer id;

    public Publish() {
    }

    public Publish(Integer category_id, Integer condition, String deal_options, String description, List<Image> photos, Double price, Boolean show_number, String title, Integer id) {
        this.category_id = category_id;
        this.condition = condition;
        this.deal_options = deal_options;
        this.description = description;
        this.photos = photos;
        this.price = price;
        this.show_number = show_number;
        this.title = title;
        this.id = id;
    }

    /**
     * Copies field by field, so the photos list is shared with the source rather than duplicated,
     * and adding or removing images through either object changes both.
     */
    public Publish(Publish purchase) {

        this.category_id = purchase.category_id;
        this.condition = purchase.condition;
        this.deal_options = purchase.deal_options;
        this.description = purchase.description;
        this.photos = purchase.photos;
        this.price = purchase.price;
        this.show_number = purchase.show_number;
        this.title = purchase.title;
        this.id = purchase.id;

    }

    @Override
    public boolean isValid() {
        return true;
    }

}
