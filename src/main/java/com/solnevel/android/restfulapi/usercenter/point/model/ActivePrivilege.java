/*
 * Groups the three privileges a user has active (emoji, photo frame and special display name),
 * each as a Privilege object.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Only getters are generated, and the no-argument constructor leaves every Privilege null.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@EqualsAndHashCode
@ToString
public class ActivePrivilege extends DataModel {

    private static final long serialVersionUID = -6266952989258881411L;

    /**
     * emoji 權限
     */
    private Privilege emoji;

    /**
     * 相框權限
     */
    private Privilege photoFrame;

    /**
     * 特殊名稱
     */
    private Privilege specialDisplayName;

    /**
     * Reports valid even when any Privilege is null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
