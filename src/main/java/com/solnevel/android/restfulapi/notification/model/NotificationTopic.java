/*
 * Holds a notification topic type that may be unset. getType turns a missing type into 0.
 */
package com.solnevel.android.restfulapi.notification.model;

import java.io.Serializable;

public class NotificationTopic implements Serializable {
    private Integer type;

    public NotificationTopic() {
    }

    public NotificationTopic(int type) {
        this.type = type;
    }

    public int getType() {
        // A topic built with the no-argument constructor has a null type. It reads as 0 here, so
        // unboxing cannot throw.
        if (this.type == null) {
            return 0;
        }
        return this.type.intValue();
    }
}
