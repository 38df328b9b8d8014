/*
 * Carries a pair of boxed integers, id and code, with getters only and a copy constructor. isValid
 * always returns true.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class RatingPost extends DataModel {

    private static final long serialVersionUID = 6570955655107112869L;

    private Integer id;
    private Integer code;

    /**
     * Copies the fields one by one; a null argument throws NullPointerException.
     */
    public RatingPost(RatingPost post) {
        this.id = post.id;
        this.code = post.code;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public Integer getCode() {
        return code;
    }

    public Integer getId() {
        return id;
    }

}
