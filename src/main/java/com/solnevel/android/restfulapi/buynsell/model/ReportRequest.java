/*
 * Holds a report entry: its id, the reported item's id, a user name, a creation time stored as an
 * Integer, the content and a type. Lombok generates accessors and value methods from these six
 * fields, and validation always passes.
 */
package com.solnevel.android.restfulapi.buynsell.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class ReportRequest extends DataModel {
    private static final long serialVersionUID = -7728150549559020985L;

    Integer id;
    Integer itemId;
    String userName;
    Integer creatTime;
    String content;
    Integer type;

    public ReportRequest() {
    }

    public ReportRequest(Integer id, Integer itemId, String userName, Integer creatTime, String content, Integer type) {
        this.id = id;
        this.itemId = itemId;
        this.userName = userName;
        this.creatTime = creatTime;
        this.content = content;
        this.type = type;
    }

    /**
     * The parameter shares the class name, so ReportRequest.id here reads the argument's field
     * rather than a static member.
     */
    public ReportRequest(ReportRequest ReportRequest) {
        this.id = ReportRequest.id;
        this.itemId = ReportRequest.itemId;
        this.userName = ReportRequest.userName;
        this.creatTime = ReportRequest.creatTime;
        this.content = ReportRequest.content;
        this.type = ReportRequest.type;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
