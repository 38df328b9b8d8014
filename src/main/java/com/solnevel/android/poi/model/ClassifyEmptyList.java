/*
 * Fieldless serializable class, distinguished from its siblings only by type.
 */
package com.solnevel.android.poi.model;

import java.io.Serializable;

public class ClassifyEmptyList implements Serializable {
    
    private static final long serialVersionUID = -7311997754213678075L;
}
