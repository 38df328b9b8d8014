package com.solnevel.android.restfulapi.common.model;

import java.io.Serializable;

/**
 * Posted on the event bus when a login finishes. The channel the login screen was opened with
 * (for example 2201 for a share to a group) is read as channel, requestCode, eventType or code;
 * the unique id of the screen that asked for it is read as requestId or uniqueId.
 */
public class LoginEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int channel;
    private final int uniqueId;

    public LoginEvent() {
        this(0, 0);
    }

    public LoginEvent(int channel, int uniqueId) {
        this.channel = channel;
        this.uniqueId = uniqueId;
    }

    public int getRequestId() {
        return uniqueId;
    }

    public int getRequestCode() {
        return channel;
    }

    public int getChannel() {
        return channel;
    }

    public int getEventType() {
        return channel;
    }

    public int getCode() {
        return channel;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    @Override
    public String toString() {
        return "LoginEvent(channel=" + channel + ", uniqueId=" + uniqueId + ")";
    }
}
