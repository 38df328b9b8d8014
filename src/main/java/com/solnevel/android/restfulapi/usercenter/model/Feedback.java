/*
 * Bundles feedback text, contact details, attached images and related identifiers as a DataModel.
 * Lombok's @Data supplies the remaining getters and setters. Where a method with the same name is
 * written out here, Lombok does not generate one, so these explicit versions are the ones used.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Feedback extends DataModel {
    private static final long serialVersionUID = 3687876830701547507L;
    private String content;
    private String contact;
    private String phoneNo;
    private List<Image> images;
    private String category;
    private String options;
    private String relatedId;
    private String orderNo;

    public void setImages(List<Image> images) {
        // Stores the caller's list reference as is, so later changes to that list show up in this
        // object.
        this.images = images;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
