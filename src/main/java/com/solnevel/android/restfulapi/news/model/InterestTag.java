/*
 * Represents one tag with a numeric id, a name and a selection flag, with Lombok accessors and
 * equality over these fields.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class InterestTag extends DataModel
{
    private static final long serialVersionUID = -8453285660612863231L;

    private int id;
    private String name;
    private boolean selected;

    /**
     * A tag built this way starts with id 0, a null name and selected false.
     */
    public InterestTag() {}

    public InterestTag(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
