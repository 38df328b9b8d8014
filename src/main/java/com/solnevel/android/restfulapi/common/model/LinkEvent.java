package com.solnevel.android.restfulapi.common.model;

import java.io.Serializable;

/**
 * Posted on the event bus when a phone or email has been linked to the account; channel is the
 * screen that asked for it (100 for the top-up phone field).
 */
public class LinkEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int channel;

    public LinkEvent(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
