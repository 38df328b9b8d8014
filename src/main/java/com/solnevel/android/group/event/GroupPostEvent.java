/*
 * Serializable value object that carries a post, an int action code and an optional goal reward.
 * The two-argument constructor passes a null reward to the three-argument one. The fixed
 * serialVersionUID keeps serialized instances readable as long as the fields stay compatible.
 */
package com.solnevel.android.group.event;

import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.android.restfulapi.news.model.GoalReward;

import java.io.Serializable;

public class GroupPostEvent implements Serializable
{
    private static final long serialVersionUID = 6222716837395979859L;

    private Post mPost;
    private GoalReward mGoalReward;
    private int mAction;

    public GroupPostEvent(Post post, int action_)
    {
        this(post, null, action_);
    }

    public GroupPostEvent(Post post, GoalReward reward, int action_)
    {
        mPost = post;
        mGoalReward = reward;
        mAction = action_;
    }

    public int getAction()
    {
        return mAction;
    }

    public GoalReward getGoalReward()
    {
        return mGoalReward;
    }

    public Post getPost()
    {
        return mPost;
    }
}
