/*
 * Holds one top-up category: a numeric type, its name and the products under it. Lombok generates
 * the getters, equality, string form and both constructors.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class TopUpType extends DataModel {
    private static final long serialVersionUID = -3980372493437913008L;
    private int type;
    private String name;
    private List<TopUpProduct> products;

    /**
     * Accepts every instance, whatever its fields hold.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
