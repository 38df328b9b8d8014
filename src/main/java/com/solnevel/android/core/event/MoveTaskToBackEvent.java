/*
 * Serializable event carrying one flag. Lombok names its getter isL6AdDisabled() and adds equals,
 * hashCode and toString.
 */
package com.solnevel.android.core.event;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class MoveTaskToBackEvent implements Serializable {
    private static final long serialVersionUID = 8645072750732537218L;

    @Getter
    private boolean isL6AdDisabled;

    /**
     * Leaves the flag false.
     */
    public MoveTaskToBackEvent() { }

    public MoveTaskToBackEvent(boolean isL6AdDisabled) {
        this.isL6AdDisabled = isL6AdDisabled;
    }

}
