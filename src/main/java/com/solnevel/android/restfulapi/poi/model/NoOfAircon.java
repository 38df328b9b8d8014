/*
 * Data model holding a single title string, with Lombok-generated accessors, equality and an empty
 * constructor.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class NoOfAircon extends DataModel {
    private static final long serialVersionUID = 8885551009922627000L;

    private String title;
    public NoOfAircon(String title) {
        this.title = title;
    }

    /**
     * Always true, so a null title is accepted.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
