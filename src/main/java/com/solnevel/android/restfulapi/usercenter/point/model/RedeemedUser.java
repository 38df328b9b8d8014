/*
 * Groups a list of User entries, each an id and an avatar string, together with a count. The count
 * is a separate field and is not derived from the list's size.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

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
public class RedeemedUser extends DataModel {

    private static final long serialVersionUID = 7538173562953019942L;

    private List<User> items;
    private int count;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Returns the field directly, so a null list or a caller's edits to it pass straight through.
     */
    public List<User> getItems() {
        return items;
    }

    @Getter
    @EqualsAndHashCode(callSuper = false)
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class User extends DataModel {

        private static final long serialVersionUID = 6042951598588802724L;

        private int id;
        private String avatar;

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
