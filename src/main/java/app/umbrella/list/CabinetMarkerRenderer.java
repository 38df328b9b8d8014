/*
 * Chooses the map marker icon for umbrella cabinets in a clustered map renderer. The three icons
 * are loaded once in the constructor, and getIcon picks one from a cabinet marker object's empty
 * and selected flags. findMarkerView looks up the already drawn marker for an object in the
 * inherited markerMap. updateMarkerIcon reapplies getIcon to that marker, so a changed flag shows
 * without redrawing everything.
 */
package app.umbrella.list;

import com.solnevel.android.base.map.BitmapDescriptorHolder;
import com.solnevel.android.base.map.MapBitmapFactory;
import com.solnevel.android.base.map.MapPageDelegate;
import com.solnevel.android.base.map.MarkerObject;
import com.solnevel.android.base.map.MarkerWrapper;
import com.solnevel.android.umbrella.map.UmbrellaCabinetMarkerObject;
import com.solnevel.lottery.R;

import java.util.List;

import clustering.ClusterRenderer;

public class CabinetMarkerRenderer extends ClusterRenderer {

    private BitmapDescriptorHolder defaultIcon;
    private BitmapDescriptorHolder secondaryIcon;
    private BitmapDescriptorHolder primaryIcon;

    public CabinetMarkerRenderer(MapPageDelegate mapPageDelegate, List<? extends MarkerObject> markerObjectList) {
        super(mapPageDelegate, markerObjectList, 0, 0, 0, 0.5f, 0.5f);
        defaultIcon = MapBitmapFactory.fromResource(R.drawable.umbrella_cabinet_marker_default);
        secondaryIcon = MapBitmapFactory.fromResource(R.drawable.umbrella_cabinet_marker_secondary);
        primaryIcon = MapBitmapFactory.fromResource(R.drawable.umbrella_cabinet_marker_primary);
    }

    @Override
    protected BitmapDescriptorHolder getIcon(MarkerObject markerObject) {
        if (markerObject instanceof UmbrellaCabinetMarkerObject) {
            final UmbrellaCabinetMarkerObject object = (UmbrellaCabinetMarkerObject) markerObject;
            // Empty is checked before selected, so an empty cabinet gets the primary icon even
            // when it is selected.
            if (object.isEmpty()) {
                return primaryIcon;
            } else if (object.isSelected()) {
                return secondaryIcon;
            } else {
                return defaultIcon;
            }
        }
        // Marker objects of any other type get no icon from this renderer.
        return null;
    }

    public MarkerWrapper findMarkerView(MarkerObject markerObject) {
        // A null object returns null without consulting markerMap.
        if (markerObject == null) {
            return null;
        }
        return markerMap.get(markerObject);
    }

    public void updateMarkerIcon(MarkerWrapper markerWrapper, UmbrellaCabinetMarkerObject object) {
        // If either argument is null the call does nothing, so a null result from findMarkerView
        // can be passed straight in.
        if (markerWrapper != null && object != null) {
            BitmapDescriptorHolder icon = getIcon(object);
            markerWrapper.setIcon(icon);
        }
    }
}
