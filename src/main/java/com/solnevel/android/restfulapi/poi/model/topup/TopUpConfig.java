/*
 * Forms the root of a tree in which each TopUpEntry may hold PhoneProps. Its isValid never
 * inspects the list, even when it is null or empty.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TopUpConfig extends DataModel {
    private static final long serialVersionUID = -2200951351829198620L;

    private List<TopUpEntry> entries;

    @Override
    public boolean isValid() {
        return true;
    }
}
