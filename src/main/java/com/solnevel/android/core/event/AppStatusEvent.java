/*
 * Deprecated serializable event holding an integer status and an Activity reference. Lombok adds
 * getters, equals, hashCode and toString.
 */
package com.solnevel.android.core.event;

import android.app.Activity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 *   A bean containing the event of app status.
 */
@Deprecated
@EqualsAndHashCode
@ToString
public class AppStatusEvent implements Serializable {
    private static final long serialVersionUID = -774121692334072371L;

    @Getter
    private int status;

    @Getter
    private Activity activity;
    
    /**
     * Leaves status 0 and activity null.
     */
    public AppStatusEvent() { }

    public AppStatusEvent(int status, Activity activity) {
        this.status = status;
        this.activity = activity;
    }
}
