package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A label on a movie (format, rating, language). */
@Data
@EqualsAndHashCode(callSuper = false)
public class Tag extends DataModel {
    private static final long serialVersionUID = 1L;

    private String name;
}
