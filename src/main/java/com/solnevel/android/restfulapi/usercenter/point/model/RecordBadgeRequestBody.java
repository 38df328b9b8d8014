/*
 * Wraps a single badge id. With no @NoArgsConstructor, the only constructor is the Lombok one that
 * takes badgeId, so every instance is built with an id.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@AllArgsConstructor
public class RecordBadgeRequestBody extends DataModel {

    private static final long serialVersionUID = 8272076474452064242L;

    private int badgeId;

    @Override
    public boolean isValid() {
        return true;
    }
}
