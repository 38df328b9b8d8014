/*
 * Holds a list of vote options with a total count and a type, and can report whether any option is
 * marked chosen. Only votes has a setter; equality uses this class's fields.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class Vote extends DataModel {

    private static final long serialVersionUID = -2665102391022548929L;

    /**
     * Stops at the first detail whose chosen flag is set; a null or empty list yields false
     * without looping.
     */
    public boolean hasChosenDetail() {

        if(votes == null || votes.isEmpty()) {
            return false;
        }

        for(VoteDetail detail: votes) {
            if(detail.isChosen()) {
                return true;
            }
        }


        return false;
    }


    private List<VoteDetail> votes;
    private int totalCount;
    private int type;


    public Vote() {

    }

    public Vote(List<VoteDetail> votes, int totalCount, int type) {
        this.votes = votes;
        this.totalCount = totalCount;
        this.type = type;
    }

    /**
     * Valid only when the list holds at least one option; totalCount and type are not checked, so
     * a list of one detail with totalCount 0 still passes.
     */
    @Override
    public boolean isValid() {
        return votes != null && votes.size() > 0;
    }

    public void setVotes(List<VoteDetail> votes) {
        this.votes = votes;
    }
}
