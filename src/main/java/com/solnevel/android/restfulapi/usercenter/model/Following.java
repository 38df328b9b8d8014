/*
 * Describes a followed writer as a DataModel: user id, column name and introduction, cover image
 * and writer type. Lombok's @Data adds accessors and value equality, while all three constructors
 * are written by hand.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.Data;

@Data
public class Following extends DataModel {
    private static final long serialVersionUID = 858290628714485354L;
    private int userId;
    private String column;
    private String columnIntroduction;
    private Image cover;
    private Integer writerType;

    /**
     * Copies field by field, so the new object shares the same Image instance as the source; a
     * null argument throws NullPointerException.
     */
    public Following(Following following) {
        userId = following.userId;
        column = following.column;
        columnIntroduction = following.columnIntroduction;
        cover = following.cover;
        writerType = following.writerType;
    }

    /**
     * Leaves every field at its default: userId is 0 and the rest are null.
     */
    public Following() {

    }
    public Following(int userId, String column, String columnIntroduction,
                     Image cover, Integer writerType) {
        this.userId = userId;
        this.column = column;
        this.columnIntroduction = columnIntroduction;
        this.cover = cover;
        this.writerType = writerType;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
