/*
 * Serializable marker event with no fields; its type alone carries the signal.
 */
package com.solnevel.android.restfulapi.group.event;

import java.io.Serializable;

public class GroupHomeScrollToTopEvent implements Serializable {
    @SuppressWarnings("EmptyClass")
    public GroupHomeScrollToTopEvent () {
    }
}
