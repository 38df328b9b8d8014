/*
 * Collects marker settings that do not depend on the map backend and turns them into Google or
 * Huawei MarkerOptions on demand; MapWrapper.addMarker calls the build method for the map it
 * holds. Settings live in boxed fields where null means never set. Only the values the caller
 * chose are copied, so the native defaults apply to everything else.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerOptionsBuilder {
    /**
     * These hold the options from the latest build call; each build creates a new object and
     * overwrites them.
     */
    MarkerOptions googleOptions;
    com.huawei.hms.maps.model.MarkerOptions huaweiOptions;

    MapLatLng position;
    Boolean flat;
    BitmapDescriptorHolder icon;
    Float anchorX, anchorY;
    Float zIndex;
    Boolean draggable;

    public MarkerOptionsBuilder position(MapLatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptionsBuilder draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptionsBuilder flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptionsBuilder icon(BitmapDescriptorHolder icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptionsBuilder zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * Sets both coordinates together; the build methods apply an anchor only when both are
     * present.
     */
    public MarkerOptionsBuilder anchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        return this;
    }

    /**
     * Each call returns a separate options object carrying the same values.
     */
    MarkerOptions buildGoogleOptions() {
        MarkerOptions options = new MarkerOptions();

        googleOptions = options;

        // Reads the Google form held by MapLatLng; the Huawei build below reads the Huawei form.
        if (position != null)
            options.position(position.googleLatLng);
        if (flat != null) {
            options.flat(flat);
        }
        if (icon != null) {
            options.icon(icon.googleDescriptor);
        }
        if (anchorX != null && anchorY != null) {
            options.anchor(anchorX, anchorY);
        }
        if (zIndex != null) {
            options.zIndex(zIndex);
        }
        if (draggable != null) {
            options.draggable(draggable);
        }
        return options;
    }

    com.huawei.hms.maps.model.MarkerOptions buildHuaweiOptions() {
        com.huawei.hms.maps.model.MarkerOptions options = new com.huawei.hms.maps.model.MarkerOptions();

        huaweiOptions = options;

        if (position != null)
            options.position(position.huaweiLatLng);
        if (flat != null) {
            options.flat(flat);
        }
        if (icon != null) {
            options.icon(icon.huaweiDescriptor);
        }
        if (anchorX != null && anchorY != null) {
            options.anchor(anchorX, anchorY);
        }
        if (zIndex != null) {
            options.zIndex(zIndex);
        }
        if (draggable != null) {
            options.draggable(draggable);
        }
        return options;
    }
}
