/*
 * Serializable event with no fields; its type alone is the signal.
 */
package com.solnevel.android.core.event;

import java.io.Serializable;

public class HomeBackPressedEvent implements Serializable {

    private static final long serialVersionUID = -5831697011543172L;

}
