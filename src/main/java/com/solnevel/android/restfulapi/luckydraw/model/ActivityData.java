/*
 * Holds one lucky-draw activity: share content, the player's chances, description texts, prizes, a
 * description URL, a prize result count and point values. The two list getters return read-only
 * views, and isValid accepts an instance only when id is positive.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ActivityData extends DataModel {
    private static final long serialVersionUID = -8884599169246911296L;

    private int id;
    private ShareContent shareData;
    private PlayerChance chances;
    private List<String> descriptions;
    private List<Prize> prizes;
    private String descriptionUrl;
    private int prizeResultCount;
    private int points;
    private int pointsToDraw;

    public ActivityData() {
    }

    public ActivityData(int id, ShareContent shareData, PlayerChance chances, List<String> descriptions, List<Prize> prizes, String descriptionUrl, int prizeResultCount,int points,int pointsToDraw) {
        this.id = id;
        this.shareData = shareData;
        this.chances = chances;
        this.descriptions = descriptions;
        this.prizes = prizes;
        this.descriptionUrl = descriptionUrl;
        this.prizeResultCount = prizeResultCount;
        this.points = points;
        this.pointsToDraw = pointsToDraw;
    }

    public List<String> getDescriptions() {
        return unmodifiableList(descriptions);
    }

    /**
     * Prizes are wrapped the same read-only way as descriptions.
     */
    public List<Prize> getPrizes() {
        return unmodifiableList(prizes);
    }

    @Override
    public boolean isValid() {
        // An instance from the no-arg constructor keeps id at 0 and fails this check.
        return id > 0;
    }
}
