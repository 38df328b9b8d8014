/*
 * Holds a block-list entry: a key plus the users it covers. Lombok generates the constructors,
 * getters, toString and an equality that ignores superclass state.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.User;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@Getter
@NoArgsConstructor
@ToString
public class Block extends DataModel {

    private static final long serialVersionUID = -2065767031389606155L;

    String key;

    List<User> blockedUsers;

    @Override
    public boolean isValid() {
        // Any instance counts as valid, even one whose fields are null.
        return true;
    }
}
