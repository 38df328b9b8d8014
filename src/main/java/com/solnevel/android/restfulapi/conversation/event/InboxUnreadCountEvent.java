package com.solnevel.android.restfulapi.conversation.event;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Posted on the EventBus when the inbox's unread counts change: system notices, people and groups.
 */
@AllArgsConstructor
@Getter
public class InboxUnreadCountEvent {

    private final int systemCount;

    private final int peopleCount;

    private final int groupCount;
}
