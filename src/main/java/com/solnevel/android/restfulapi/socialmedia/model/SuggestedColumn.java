/*
 * Flat view of a followable column for suggestion lists. It is built either field by field or from
 * a Group or a Writer, and both converting constructors copy an id, a name, an image URL and a
 * follower count and always start unfollowed.
 */
package com.solnevel.android.restfulapi.socialmedia.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.restfulapi.news.model.Writer;

import java.util.List;

import lombok.Data;

@Data
public class SuggestedColumn extends DataModel {

    private static final long serialVersionUID = 1050876418946084520L;

    private int source;
    private int id;
    private String originalUrl;
    private String name;
    private int followCount;
    private boolean isFollowed;

    public SuggestedColumn() {
    }

    public SuggestedColumn(int source, int id, String originalUrl, String name, int followCount, boolean isFollowed) {
        this.source = source;
        this.id = id;
        this.originalUrl = originalUrl;
        this.name = name;
        this.followCount = followCount;
        this.isFollowed = isFollowed;
    }

    /**
     * The Group overload must get a non-null group, because its getters are called directly.
     */
    public SuggestedColumn(int source, Group group) {
        this.source = source;
        this.id = group.getId();
        List<Image> images = group.getImages();
        // The URL is taken only when the list is non-empty and its first image is non-null;
        // otherwise originalUrl stays null.
        if(images != null && !images.isEmpty()){
            Image image = images.get(0);
            if (image != null) {
                this.originalUrl = image.getUrl();
            }
        }
        this.name = group.getName();
        // The int field cannot hold null, so a missing member count becomes 0, while a count of 12
        // stays 12.
        this.followCount = group.getMemberCount() == null ? 0: group.getMemberCount();
        this.isFollowed = false;
    }

    public SuggestedColumn(int source, Writer writer) {
        this.source = source;
        // The writer's user id becomes the id, and its column value becomes the name.
        this.id = writer.getUserId();
        Image cover = writer.getCover();
        if (cover != null) {
            this.originalUrl = cover.getUrl();
        }
        this.name = writer.getColumn();
        // Same null handling as the group path: a missing follow count becomes 0.
        this.followCount = writer.getFollowCount() == null ? 0 : writer.getFollowCount();
        this.isFollowed = false;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
