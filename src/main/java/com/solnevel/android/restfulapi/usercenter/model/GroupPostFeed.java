/*
 * Represents one post in a group feed, keyed by its id together with its group id, with text,
 * images, time, location, cards and videos. Lombok supplies getters only, and the fields are
 * package-private, so code in this package can assign them directly. Validity, equality and
 * hashing all rest on the two ids alone.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.group.model.Location;
import com.solnevel.android.restfulapi.group.model.Video;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Getter
public class GroupPostFeed extends DataModel {
    private static final long serialVersionUID = -5157101731480859587L;
    /**
     * These fields have no setters, so outside this package an instance is filled only through a
     * constructor.
     */
    Integer id;
    Integer groupId;
    String groupName;
    String content;
    List<Image> images;
    Long createTime;
    Location location;
    List<BusinessCard> cards;
    List<Video> video;

    /**
     * Builds a feed holding just its key, which is enough to pass isValid and to compare equal to
     * a full feed with the same ids.
     */
    public GroupPostFeed(Integer id, Integer groupId) {
        this.id = id;
        this.groupId = groupId;
    }

    /**
     * Shallow copy: the lists, location and other references are shared with the source, not
     * duplicated.
     */
    public GroupPostFeed(GroupPostFeed feed) {
        this.id = feed.id;
        this.groupId = feed.groupId;
        this.groupName = feed.groupName;
        this.content = feed.content;
        this.images = feed.images;
        this.createTime = feed.createTime;
        this.location = feed.location;
        this.cards = feed.cards;
        this.video = feed.video;
    }


    @Override
    public boolean isValid() {
        // Both ids are required because equals and hashCode use only them.
        return (id != null && groupId != null);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        GroupPostFeed groupPostFeed = (GroupPostFeed) object;
        // Content, images and time are ignored, so two versions of the same post compare equal;
        // for example, feeds with id 5 and groupId 2 match whatever their text.
        return id.equals(groupPostFeed.id)
                && groupId.equals(groupPostFeed.groupId);
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only the two ids and mapping null to 0; for id 5 and
        // groupId 2 the result is 31 * 5 + 2 = 157.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        return result;
    }
}
