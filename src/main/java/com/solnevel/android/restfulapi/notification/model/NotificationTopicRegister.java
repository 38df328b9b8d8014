package com.solnevel.android.restfulapi.notification.model;

import java.io.Serializable;
import java.util.List;

/**
 * The full set of topics this device wants; the server replaces its list with it.
 */
public class NotificationTopicRegister implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<NotificationTopic> topics;

    public List<NotificationTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<NotificationTopic> topics) {
        this.topics = topics;
    }
}
