package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * A genre a movie is listed under. Only the list of genres is read, so no field is kept yet.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class Genre extends DataModel {

    private static final long serialVersionUID = 1L;
}
