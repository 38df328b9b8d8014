package com.solnevel.android.restfulapi.common.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The unread message count of the signed-in user (GET messages/unread).
 */
@EqualsAndHashCode(callSuper = false)
@Getter
@NoArgsConstructor
@ToString
public class MessageUnread extends DataModel {

    private static final long serialVersionUID = 1L;

    private int unreadCount;
}
