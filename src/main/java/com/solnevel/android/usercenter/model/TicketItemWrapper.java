/*
 * Bundles a TicketItem with an optional title and an optional ChannelItem variant in one
 * serializable value. Lombok generates the getters, equals/hashCode and toString from all three
 * fields. Each constructor leaves the fields it does not take as null.
 */
package com.solnevel.android.usercenter.model;

import com.solnevel.android.restfulapi.mart.model.ChannelItem;
import com.solnevel.android.restfulapi.mart.model.TicketItem;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class TicketItemWrapper implements Serializable {
    private static final long serialVersionUID = -2801208124609336757L;
    private String title;
    private ChannelItem variant;
    private TicketItem ticketItem;

    public TicketItemWrapper(String title, ChannelItem variant, TicketItem ticketItem) {
        this.title = title;
        this.variant = variant;
        this.ticketItem = ticketItem;
    }

    /**
     * variant stays null here, so callers of getVariant() must handle null.
     */
    public TicketItemWrapper(String title, TicketItem ticketItem) {
        this.title = title;
        this.ticketItem = ticketItem;
    }

    /**
     * title stays null here, so callers of getTitle() must handle null.
     */
    public TicketItemWrapper(ChannelItem variant, TicketItem ticketItem) {
        this.variant = variant;
        this.ticketItem = ticketItem;
    }

    public TicketItemWrapper() {
    }
}
