/*
 * Data model for one open and close pair kept as raw strings, with no parsing or ordering checked
 * between them.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class OpeningHour extends DataModel {
    private static final long serialVersionUID = 3229830761905459273L;

    String open;
    String close;

    public OpeningHour(String open, String close) {
        this.open = open;
        this.close = close;
    }

    /**
     * Returns true even when either string is null or close precedes open.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
