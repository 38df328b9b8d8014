/*
 * Gives map UI settings one interface over either Google or Huawei maps. Each constructor fills
 * exactly one of the two fields, and every setter forwards its flag to whichever field is set,
 * checking the Google one first. When both are null, as after passing null to a constructor, the
 * setters do nothing and report no error.
 */
package com.solnevel.android.base.map;

import com.google.android.gms.maps.UiSettings;

public class UiSettingsWrapper {

    /**
     * Package-private, so code in this package can read it directly; null whenever the Huawei
     * constructor was used.
     */
    UiSettings googleUiSettings;

    /**
     * Package-private like the Google field; null whenever the Google constructor was used.
     */
    com.huawei.hms.maps.UiSettings huaweiUiSettings;

    UiSettingsWrapper(UiSettings googleUiSettings) {
        this.googleUiSettings = googleUiSettings;
    }

    UiSettingsWrapper(com.huawei.hms.maps.UiSettings huaweiUiSettings) {
        this.huaweiUiSettings = huaweiUiSettings;
    }

    /**
     * Applies one flag to every gesture; a single-gesture setter such as setRotateGesturesEnabled
     * called afterwards changes just that gesture.
     */
    public void setAllGesturesEnabled(boolean allGesturesEnabled) {
        if (googleUiSettings != null) {
            googleUiSettings.setAllGesturesEnabled(allGesturesEnabled);
        } else if (huaweiUiSettings != null) {
            huaweiUiSettings.setAllGesturesEnabled(allGesturesEnabled);
        }
    }

    public void setMapToolbarEnabled(boolean mapToolbarEnabled) {
        if (googleUiSettings != null) {
            googleUiSettings.setMapToolbarEnabled(mapToolbarEnabled);
        } else if (huaweiUiSettings != null) {
            huaweiUiSettings.setMapToolbarEnabled(mapToolbarEnabled);
        }
    }

    /**
     * Only controls whether the button is shown; it does not enable the my-location layer itself.
     */
    public void setMyLocationButtonEnabled(boolean myLocationButtonEnabled) {
        if (googleUiSettings != null) {
            googleUiSettings.setMyLocationButtonEnabled(myLocationButtonEnabled);
        } else if (huaweiUiSettings != null) {
            huaweiUiSettings.setMyLocationButtonEnabled(myLocationButtonEnabled);
        }
    }

    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        if (googleUiSettings != null) {
            googleUiSettings.setRotateGesturesEnabled(rotateGesturesEnabled);
        } else if (huaweiUiSettings != null) {
            huaweiUiSettings.setRotateGesturesEnabled(rotateGesturesEnabled);
        }
    }

    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) {
        if (googleUiSettings != null) {
            googleUiSettings.setTiltGesturesEnabled(tiltGesturesEnabled);
        } else if (huaweiUiSettings != null) {
            huaweiUiSettings.setTiltGesturesEnabled(tiltGesturesEnabled);
        }
    }
    public void setZoomControlsEnabled(boolean zoomControlsEnabled) {
        if (googleUiSettings != null) {
            googleUiSettings.setZoomControlsEnabled(zoomControlsEnabled);
        } else if (huaweiUiSettings != null) {
            huaweiUiSettings.setZoomControlsEnabled(zoomControlsEnabled);
        }
    }

    public void setCompassEnabled(boolean compassEnabled) {
        if (googleUiSettings != null) {
            googleUiSettings.setCompassEnabled(compassEnabled);
        } else if (huaweiUiSettings != null) {
            huaweiUiSettings.setCompassEnabled(compassEnabled);
        }
    }
}
