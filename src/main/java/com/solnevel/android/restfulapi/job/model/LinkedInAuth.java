/*
 * Holds LinkedIn account details: email, full name, sync status, a merge-waiting flag and an auth
 * id. Lombok generates accessors, equality and constructors.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LinkedInAuth extends DataModel {
    private static final long serialVersionUID = -6273842212878227863L;

    private String email;
    private String fullName;
    private Integer syncStatus;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean waitingForMerging;
    private Integer authId;

    @Override
    public boolean isValid() {
        return true;
    }
}
