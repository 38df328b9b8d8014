/*
 * Describes one vote option: its id, option text, vote count, chosen flag, image, title and scheme
 * string. Vote.hasChosenDetail reads the chosen flag of each entry.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class VoteDetail extends DataModel {

    private static final long serialVersionUID = 4001093079390688L;

    private int id;
    private String option;
    private int count;
    private boolean chosen;
    private Image image;
    private String title;
    private String scheme;

    public VoteDetail() {

    }

    public VoteDetail(int id, String option, int count, boolean chosen, Image image, String title, String scheme) {
        this.id = id;
        this.option = option;
        this.count = count;
        this.chosen = chosen;
        this.image = image;
        this.title = title;
        this.scheme = scheme;
    }

    /**
     * Always valid, so a Vote passes its own check as soon as its list is non-empty, whatever the
     * details contain.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * option is the only field with a setter; the other fields change only through the
     * constructors.
     */
    public void setOption(String option) {
        this.option = option;
    }
}
