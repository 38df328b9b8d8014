/*
 * Fieldless serializable event whose type alone is the message.
 */
package com.solnevel.android.poi.event;

import java.io.Serializable;

import lombok.Data;

@Data
public class HideKeyboardEvent implements Serializable {

    private static final long serialVersionUID = 8663811166038557819L;
}
