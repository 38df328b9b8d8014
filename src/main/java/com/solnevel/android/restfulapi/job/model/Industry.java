/*
 * Industry reference made of a nullable id and a name, with Lombok accessors and constructors.
 */
package com.solnevel.android.restfulapi.job.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class Industry extends DataModel {

    private static final long serialVersionUID = 9155045384210994401L;

    Integer id;

    String name;

    /**
     * Valid only when id is set; a null name is still accepted.
     */
    @Override
    public boolean isValid() {
        return id != null;
    }
}
