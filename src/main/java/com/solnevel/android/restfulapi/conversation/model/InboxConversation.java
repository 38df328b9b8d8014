/*
 * Holds the inbox response split into system conversations and ordinary ones. Only the ordinary
 * list can be replaced after construction.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@ToString
public class InboxConversation extends DataModel {

    private static final long serialVersionUID = 6494898064404389891L;

    private List<Conversation> systems;

    private List<Conversation> conversations;

    @Override
    public boolean isValid() {
        // Valid only when systems is non-null and non-empty, so an inbox with conversations but no
        // systems is rejected.
        return systems != null && systems.size() > 0;
    }

    public InboxConversation(List<Conversation> systems, List<Conversation> conversations) {
        this.systems = systems;
        this.conversations = conversations;
    }

    /**
     * Shares both lists with the source instead of copying them.
     */
    public InboxConversation(InboxConversation conversation) {
        this.systems = conversation.systems;
        this.conversations = conversation.conversations;
    }

    /**
     * Both getters hand out their lists through unmodifiableList rather than as the fields
     * themselves.
     */
    public List<Conversation> getConversations() {
        return unmodifiableList(this.conversations);
    }

    public List<Conversation> getSystems() {
        return unmodifiableList(this.systems);
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }
}
