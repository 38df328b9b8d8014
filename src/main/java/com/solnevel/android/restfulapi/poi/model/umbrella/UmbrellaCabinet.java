/*
 * Describes a cabinet: its number, location text, coordinates, cluster, umbrella count, signal,
 * power and display status. The distance and nearest fields are marked @JsonIgnore, so Jackson
 * neither writes nor reads them. The cabinet is valid only when cabinetNo is neither null nor
 * empty.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class UmbrellaCabinet extends DataModel {

    private static final long serialVersionUID = 5558650522016287857L;

    public UmbrellaCabinet() {
        super();
        // Uses -1 rather than 0 to mark distance as not yet set; Jackson ignores the field, so an
        // instance it builds keeps -1 until the distance is set.
        this.distance = -1;
    }

    public UmbrellaCabinet(String cabinetNo, String location, String locationName, double lat, double lng,
            int clusterId, int umbrellaCount, int signal, float power, int displayStatus, float distance,
            boolean nearest) {
        super();
        this.cabinetNo = cabinetNo;
        this.location = location;
        this.locationName = locationName;
        this.lat = lat;
        this.lng = lng;
        this.clusterId = clusterId;
        this.umbrellaCount = umbrellaCount;
        this.signal = signal;
        this.power = power;
        this.displayStatus = displayStatus;
        this.distance = distance;
        this.nearest = nearest;
    }

    private String cabinetNo;
    private String location;
    private String locationName;
    private double lat;
    private double lng;
    private int clusterId;
    private int umbrellaCount;
    private int signal;
    private float power;
    private int displayStatus;
    @JsonIgnore
    private float distance;
    @JsonIgnore
    private boolean nearest;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(this.cabinetNo);
    }
}
