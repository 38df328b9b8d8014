/*
 * Carries the reply of collectPrivilege and collectAllPrivileges: a single flag telling the caller
 * whether to refresh.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class CollectPrivilegeResponse extends DataModel {

    private static final long serialVersionUID = 6788889842081388096L;

    /**
     * 是否需要重新刷新
     */
    private boolean refresh;

    /**
     * Always valid; refresh is false under the no-argument constructor.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
