/*
 * Event that carries the User whose profile was edited; Lombok @Data supplies accessors, equals,
 * hashCode and toString.
 */
package com.solnevel.android.usercenter.event;

import com.solnevel.android.restfulapi.common.model.User;

import java.io.Serializable;

import lombok.Data;

@Data
public class EditProfileEvent implements Serializable {
    private static final long serialVersionUID = 5447958178976596787L;
    private User user;

    public EditProfileEvent(User user) {
        this.user = user;
    }
}
