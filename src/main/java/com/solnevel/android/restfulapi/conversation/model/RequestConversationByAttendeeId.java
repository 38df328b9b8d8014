package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Body of the PUT that opens (or returns) the conversation with one attendee.
 */
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@Getter
@NoArgsConstructor
@ToString
public class RequestConversationByAttendeeId extends DataModel {

    private static final long serialVersionUID = 1L;

    private int attendeeId;
}
