/*
 * Carries a praise request made of a type, a related id and a praise status; Lombok supplies
 * accessors and value methods, and the copy constructor reads each field of the source directly.
 */
package com.solnevel.android.restfulapi.buynsell.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class PraiseRequest extends DataModel {
    private static final long serialVersionUID = -7728150549559020985L;

    Integer type;
    Integer relatedId;
    Integer praiseStatus;

    public PraiseRequest() {
    }

    public PraiseRequest(Integer type, Integer relatedId, Integer praiseStatus) {
        this.type = type;
        this.relatedId = relatedId;
        this.praiseStatus = praiseStatus;
    }

    public PraiseRequest(PraiseRequest praiseRequest) {
        this.type = praiseRequest.type;
        this.relatedId = praiseRequest.relatedId;
        this.praiseStatus = praiseRequest.praiseStatus;
    }

    @Override
    public boolean isValid() {
        // Validation accepts any field values, null included.
        return true;
    }

}
