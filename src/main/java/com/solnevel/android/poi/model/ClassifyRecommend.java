/*
 * Serializable type with no fields; instances differ only by class.
 */
package com.solnevel.android.poi.model;

import java.io.Serializable;

public class ClassifyRecommend implements Serializable {

    private static final long serialVersionUID = -8539716802336105748L;
}
