/*
 * Serializable event pairing an integer topic with a checked flag. Lombok exposes them as getTopic
 * and isChecked and adds equals, hashCode and toString.
 */
package com.solnevel.android.core.event;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A bean listening for changing the notification.
 */
@EqualsAndHashCode
@ToString
public class NotificationEvent implements Serializable {

    private static final long serialVersionUID = 7866673939985597219L;
    @Getter
    private int topic;
    @Getter
    private boolean checked;

    /**
     * Leaves topic 0 and checked false.
     */
    public NotificationEvent() { }

    public NotificationEvent(int topic, boolean checked) {
        this.topic = topic;
        this.checked = checked;
    }

}
