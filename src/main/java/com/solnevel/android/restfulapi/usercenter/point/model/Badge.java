/*
 * Describes one badge: its image and text, whether the user owns it, wears it or has just received
 * it, its point cost and how many are owned.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok generates getters only, and for boolean fields named isX it keeps the name, giving
 * isWear(), isNew() and isOwned().
 */
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Getter
@EqualsAndHashCode
public class Badge extends DataModel {

    private static final long serialVersionUID = -8887961880051048141L;

    /**
     * 徽章 ID
     */
    private int id;

    /**
     * 名稱
     */
    private String title;

    /**
     * 圖片
     */
    private Image image;

    /**
     * 是否配戴
     */
    private boolean isWear;

    /**
     * 是否為新徽章
     */
    private boolean isNew;

    /**
     * 是否已持有
     */
    private boolean isOwned;

    /**
     * 描述
     */
    private String desc;

    /**
     * 消耗點數
     */
    private int amount;

    /**
     * 擁有數量
     */
    private int count;

    /**
     * 升級說明
     */
    private String upgradeDesc;

    /**
     * The only setter, so the wear flag is the one field that can change after construction.
     */
    public void setWear(boolean wear) {
        isWear = wear;
    }

    /**
     * Accepts every badge, owned or not.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
