/*
 * Holds one nullable id of the last applied resume, with Lombok supplying accessors and
 * constructors.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class BrowsedResumeList extends DataModel {

    private static final long serialVersionUID = 4501238193306567213L;

    private Integer lastApplyResumeId;

    /**
     * Always true, so an instance whose lastApplyResumeId is null still counts as valid.
     */
    @Override
    public boolean isValid() {
        return true;
    }

}
