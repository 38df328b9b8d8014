package com.solnevel.android.restfulapi.notification.model;

import java.io.Serializable;

/**
 * Registers this device for push: the push service type (1 FCM, 2 HMS) and its token.
 */
public class NotificationId implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String token;

    public NotificationId() {
    }

    public NotificationId(int type, String token) {
        this.type = type;
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public String getToken() {
        return token;
    }
}
