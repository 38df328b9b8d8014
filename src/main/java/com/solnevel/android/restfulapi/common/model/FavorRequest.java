package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/** Body of an add-to-favorites request: the kind of item and its id (as in the delete call). */
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class FavorRequest extends DataModel {

    private static final long serialVersionUID = 1L;

    int type;
    int targetId;
}
