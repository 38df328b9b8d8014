/*
 * Empty serializable class; its type is the only information carried.
 */
package com.solnevel.android.poi.model;

import java.io.Serializable;

public class ClassifyCategory implements Serializable {

    private static final long serialVersionUID = -5335693803105186913L;
}
