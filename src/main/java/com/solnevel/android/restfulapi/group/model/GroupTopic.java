/*
 * Holds a group topic's id, name, images, creation time, member and post summaries, and a
 * highlight flag. Lombok supplies getters, toString, and equals/hashCode built from this class's
 * fields alone, ignoring superclass state. There are no setters, so values arrive only through a
 * constructor.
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
public class GroupTopic extends DataModel {

    private static final long serialVersionUID = -3055400475478224258L;
    private int id;
    private String name;
    private List<Image> images;
    private long createTime;
    private int memberCount;
    private List<Member> members;
    private int postCount;
    private List<Image> postImages;
    private boolean highlight;

    /**
     * Leaves every field at its default; id stays 0, so isValid returns false for an instance
     * built here.
     */
    public GroupTopic() {
    }

    /**
     * The three lists are stored by reference, so later changes to the caller's lists show through
     * the getters.
     */
    public GroupTopic(int id, String name, List<Image> images, long createTime, int memberCount, List<Member> members, int postCount, List<Image> postImages, boolean highlight) {
        this.id = id;
        this.name = name;
        this.images = images;
        this.createTime = createTime;
        this.memberCount = memberCount;
        this.members = members;
        this.postCount = postCount;
        this.postImages = postImages;
        this.highlight = highlight;
    }

    @Override
    public boolean isValid() {
        // Only id is checked. For example, id 0 or -1 gives false and 7 gives true, whatever the
        // other fields hold.
        return id > 0;
    }
}
