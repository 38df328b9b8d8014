/*
 * Describes one top-up entry: a numeric id and type, title and icon strings, a default operator id
 * and optional phone properties. Fields are set only by the constructor and read through Lombok
 * getters.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class TopUpEntry extends DataModel {

    private static final long serialVersionUID = -1580557319654772462L;

    private int id;
    private int type;
    private String title;
    private String icon;
    private int defaultOperatorId;
    /**
     * May be null, since neither constructor nor isValid requires it; the no-arg constructor
     * leaves it null.
     */
    private PhoneProps phoneProps;

    public TopUpEntry() {}

    public TopUpEntry(int id,
                      int type,
                      String title,
                      String icon,
                      int defaultOperatorId,
                      PhoneProps phoneProps) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.defaultOperatorId = defaultOperatorId;
        this.phoneProps = phoneProps;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
