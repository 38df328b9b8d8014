/*
 * Wraps the group-post payload of a user feed. Lombok @Data adds a setter and the other members,
 * and the hand-written getGroupPost takes the place of the generated getter.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class UserFeedContent extends DataModel {
    private static final long serialVersionUID = -2059482470268420840L;
    GroupPostFeed groupPost;

    /**
     * Copies only the reference, so both instances share one GroupPostFeed.
     */
    public UserFeedContent(UserFeedContent userFeedContent) {
        this.groupPost = userFeedContent.groupPost;
    }

    public UserFeedContent() {
    }

    public UserFeedContent(GroupPostFeed groupPost) {
        this.groupPost = groupPost;
    }

    public GroupPostFeed getGroupPost() {
        return groupPost;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
