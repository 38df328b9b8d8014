/*
 * Represents one map marker for a group of cabinets that share a cluster id. The marker's position
 * comes from the first cabinet in the group and is computed once. The selected flag is toggled by
 * UmbrellaMapActivity, and isEmpty reports whether the whole group holds no umbrellas.
 */
package com.solnevel.android.umbrella.map;

import com.solnevel.android.base.map.MapLatLng;
import com.solnevel.android.base.map.MarkerObject;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaCabinet;

import java.util.List;

public class UmbrellaCabinetMarkerObject implements MarkerObject {
    private List<UmbrellaCabinet> umbrellaCabinetList;
    private MapLatLng latLng;
    private boolean selected;

    public UmbrellaCabinetMarkerObject(List<UmbrellaCabinet> umbrellaCabinets) {
        this.umbrellaCabinetList = umbrellaCabinets;
    }

    @Override
    public MapLatLng getPosition() {
        // The position is cached on first use, so later changes to the first cabinet's coordinates
        // are not reflected.
        if (latLng == null)
            latLng = new MapLatLng(umbrellaCabinetList.get(0).getLat(), umbrellaCabinetList.get(0).getLng());
        return latLng;
    }

    // True when none of the grouped cabinets holds an umbrella.
    public boolean isEmpty() {
        // The counts are summed across the group. For example, counts 0 and 0 give true, while 2
        // and 0 give false.
        int count = 0;
        for (UmbrellaCabinet cabinet : umbrellaCabinetList) {
            count += cabinet.getUmbrellaCount();
        }
        return count == 0;
    }

    public List<UmbrellaCabinet> getUmbrellaCabinets() {
        return umbrellaCabinetList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
