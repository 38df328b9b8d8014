/*
 * Wraps a role's name as a Lombok data model, so equality depends on the name alone.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 角色
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class Role extends DataModel {
    private static final long serialVersionUID = 8748441822320740599L;

    private String name;

    @Override
    public boolean isValid() {
        // Always true, even when the name is null.
        return true;
    }
}
