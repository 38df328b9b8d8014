package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/** Body of a like (true) or unlike (false) request. */
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class LikeRequest extends DataModel {

    private static final long serialVersionUID = 1L;

    boolean like;
}
