/*
 * Groups three AirconInfo entries, for air type, problem and service, as a DataModel, where each
 * entry holds only a name. Both classes accept every instance in isValid and get accessors,
 * equality and constructors from Lombok.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class HomeserviceData extends DataModel {
    private static final long serialVersionUID = -850799185659520499L;
    private AirconInfo airType;
    private AirconInfo problem;
    private AirconInfo service;

    @Override
    public boolean isValid() {
        return true;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class AirconInfo extends DataModel {
        private static final long serialVersionUID = 1553699578547071408L;
        private String name;

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
