/*
 * Wraps a single int id in a Lombok @Data bean. The no-argument constructor leaves id at 0, and
 * isValid accepts any value.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class DrawActivity extends DataModel {

    private static final long serialVersionUID = -6045423172375087591L;
    private int id;

    public DrawActivity() {
    }

    public DrawActivity(int id) {
        this.id = id;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
