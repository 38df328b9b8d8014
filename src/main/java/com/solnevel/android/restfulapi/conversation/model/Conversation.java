/*
 * Models one chat conversation as returned by the server, plus two client-only flags, blocked and
 * system, that Jackson neither reads nor writes. Lombok supplies the getters and constructors,
 * while only id, lastMessage, unreadCount, blocked and system get setters.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.User;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@Getter
@NoArgsConstructor
@ToString
public class Conversation extends DataModel {

    private static final long serialVersionUID = -4510312703444014401L;

    private Integer id;

    private Message lastMessage;

    private String updatedAt;

    private int unreadCount;

    private List<User> members;

    private Integer type;

    private String scheme;

    @JsonIgnore
    private boolean blocked;

    @JsonIgnore
    private boolean system;

    /**
     * This is a shallow copy: lastMessage and the members list are shared with the source, so
     * changes made inside them show in both objects.
     */
    public Conversation(Conversation conversation) {
        this.id = conversation.id;
        this.lastMessage = conversation.lastMessage;
        this.updatedAt = conversation.updatedAt;
        this.unreadCount = conversation.unreadCount;
        this.members = conversation.members;
        this.type = conversation.type;
        this.scheme = conversation.scheme;
        this.blocked = conversation.blocked;
        this.system = conversation.system;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @JsonIgnore
    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @JsonIgnore
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Replaces the Lombok getter, so callers receive members wrapped by unmodifiableList rather
     * than the raw field.
     */
    public List<User> getMembers() {
        return unmodifiableList(this.members);
    }

    @Override
    public boolean isValid() {
        // Always valid, with no check on id or members.
        return true;
    }
}
