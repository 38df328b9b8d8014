/*
 * Serializable event that may carry a UserPage; the no-argument constructor leaves userPage null,
 * so handlers must allow for an event with no page.
 */
package com.solnevel.android.usercenter.event;

import com.solnevel.android.restfulapi.usercenter.model.UserPage;

import java.io.Serializable;

import lombok.Data;

@Data
public class RefreshHomepageEvent implements Serializable {
    private static final long serialVersionUID = 2391217190046885558L;

    private UserPage userPage;

    public RefreshHomepageEvent() {
    }

    public RefreshHomepageEvent(UserPage userPage) {
        this.userPage = userPage;
    }
}
