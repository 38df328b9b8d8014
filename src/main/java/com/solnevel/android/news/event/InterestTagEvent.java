/*
 * Event holding an integer type and, optionally, a list of interest tags; Lombok generates
 * getters, equality over both fields and toString, and no setters.
 */
package com.solnevel.android.news.event;

import com.solnevel.android.restfulapi.news.model.InterestTag;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class InterestTagEvent implements Serializable {
    private static final long serialVersionUID = 8685934115436743264L;

    private List<InterestTag> interestTags;

    private int type;

    /**
     * Leaves interestTags null, so readers of this event must handle a missing list.
     */
    public InterestTagEvent(int type) {
        this.type = type;
    }

    public InterestTagEvent(List<InterestTag> interestTags, int type) {
        this.interestTags = interestTags;
        this.type = type;
    }
}
