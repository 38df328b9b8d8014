/*
 * Wraps a single Photo in a serializable DataModel, with a Lombok getter, toString, equality on
 * that photo only, and no-args and one-arg constructors; isValid accepts every instance, even one
 * whose photo is null.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class PhotoObject extends DataModel {

    private static final long serialVersionUID = 2713719573642442265L;

    private Photo image;

    @Override
    public boolean isValid() {
        return true;
    }

}
