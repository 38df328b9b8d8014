package maps;

import com.solnevel.android.base.map.MapWrapper;

/** Told when a map view's map (Google or HMS, wrapped) is ready to use. */
public interface MapReadyCallback {
    void onMapReady(MapWrapper map);
}
