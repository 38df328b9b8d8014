/*
 * Describes one prize of an activity: a long id, a position, a name, a separate int prizeId, an
 * image and extra properties such as a price. isValid accepts a prize only when id is positive.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class Prize extends DataModel {
    private static final long serialVersionUID = 8573139993103871684L;
    /**
     * id is a long while prizeId is an int; isValid checks only id.
     */
    private long id;
    private int position;
    private String name;
    private int prizeId;
    private Photo image;
    private PrizeProperties properties;

    public Prize(){}

    public Prize(long id, int position, String name, int prizeId, Photo image, PrizeProperties properties) {
        this.id = id;
        this.position = position;
        this.name = name;
        this.prizeId = prizeId;
        this.image = image;
        this.properties = properties;
    }

    @Override
    public boolean isValid() {
        // A prize with id 0, as the no-arg constructor leaves it, is rejected.
        return id > 0;
    }
}
