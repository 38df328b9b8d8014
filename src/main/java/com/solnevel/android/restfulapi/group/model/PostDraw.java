/*
 * Describes a lottery draw attached to a post: its prizes, entry conditions, probability boosts,
 * the current user's entry, participants and images. Lombok supplies accessors, and equality uses
 * only the fields declared here.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class PostDraw extends DataModel {

    private static final long serialVersionUID = -6901660759496144798L;

    /**
     * The id is a String, unlike the int ids of Post.
     */
    private String id;
    private List<DrawPrizeInfo> prizeList;  // 奖品列表
    private List<DrawCondition> conditions;  // 抽奖条件
    private List<DrawProbabilityAddition> probabilityAddition;
    private DrawPlayerInfo myDraw;           // 我的参与情况
    private List<Member> playerList;         // 参与人
    private int status;   // 抽奖状态
    private int playerCount;
    private List<Image> images;
    private List<Image> covers;
    private boolean joined;

    @Override
    public boolean isValid() {
        // Always true, so any draw counts as valid, even one with a null id.
        return true;
    }

}
