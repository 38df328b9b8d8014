/*
 * Serializable event holding a single list position, set once by the constructor and read through
 * getPosition.
 */
package com.solnevel.android.news.event;

import java.io.Serializable;

public class RemoveItemEvent implements Serializable {
    private static final long serialVersionUID = -6848589183179413777L;
    private int position;

    public RemoveItemEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
