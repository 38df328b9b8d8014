/*
 * Request body for reporting received notices, holding a type code and a related-ids string.
 * Lombok generates the getters, equality, toString and both constructors.
 */
package com.solnevel.android.restfulapi.usercenter.notice.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class NoticeReceivedRequest extends DataModel {

    private static final long serialVersionUID = -8467490860149666814L;

    private int type;

    private String relatedIds;

    @Override
    public boolean isValid() {
        return true;
    }

}
