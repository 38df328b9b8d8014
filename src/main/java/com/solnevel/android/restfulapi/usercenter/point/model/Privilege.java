/*
 * Describes one privilege: an enabled flag, an expiry value, a name and an image, with accessors,
 * equality and constructors generated by Lombok.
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
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Privilege extends DataModel {
    private static final long serialVersionUID = -5555769764862390399L;

    /**
     * Lombok names this boolean getter isEnable(), not getEnable().
     */
    private boolean enable;
    private long expiredAt;
    private String name;
    private Photo image;


    @Override
    public boolean isValid() {
        return true;
    }
}
