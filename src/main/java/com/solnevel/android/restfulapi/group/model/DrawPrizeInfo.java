/*
 * Describes one prize: its id, name, level label, count, images and the members who won it. Lombok
 * adds getters, toString and equality over these six fields, with no setters, and isValid accepts
 * every instance.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class DrawPrizeInfo extends DataModel {

    private static final long serialVersionUID = 5408251174652603529L;

    private int id;
    private String name;
    private String levelName;
    /**
     * count is stored independently of winners, so nothing checks it against the number of
     * winners.
     */
    private int count;
    private List<Image> images;
    private List<Member> winners;

    public DrawPrizeInfo() {

    }

    public DrawPrizeInfo(int id, String name, String levelName, int count, List<Image> images, List<Member> winners) {
        this.id = id;
        this.name = name;
        this.levelName = levelName;
        this.count = count;
        this.images = images;
        this.winners = winners;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
