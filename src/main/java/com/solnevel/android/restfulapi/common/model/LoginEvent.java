package com.solnevel.android.restfulapi.common.model;

import java.io.Serializable;

/**
 * Posted on the event bus when a login finishes. requestId is the channel the login screen was
 * opened with (for example 2201 for a share to a group), also read as requestCode or channel;
 * uniqueId is the id of the screen that asked for it.
 */
public class LoginEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int requestId;
    private final int uniqueId;

    public LoginEvent() {
        this(0, 0);
    }

    public LoginEvent(int requestId, int uniqueId) {
        this.requestId = requestId;
        this.uniqueId = uniqueId;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getRequestCode() {
        return requestId;
    }

    public int getChannel() {
        return requestId;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    @Override
    public String toString() {
        return "LoginEvent(requestId=" + requestId + ", uniqueId=" + uniqueId + ")";
    }
}
