/*
 * A serializable object that reports its map position as a MapLatLng.
 */
package com.solnevel.android.base.map;

import java.io.Serializable;

public interface MarkerObject extends Serializable {

    MapLatLng getPosition();
}
