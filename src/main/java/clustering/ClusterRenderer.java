package clustering;

import com.solnevel.android.base.map.BitmapDescriptorHolder;
import com.solnevel.android.base.map.MapPageDelegate;
import com.solnevel.android.base.map.MapWrapper;
import com.solnevel.android.base.map.MarkerObject;
import com.solnevel.android.base.map.MarkerOptionsBuilder;
import com.solnevel.android.base.map.MarkerWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import maps.MapLifecycleListener;

/**
 * Puts one marker on the page's map for each marker object, with the icon the subclass picks, and
 * reports a tapped marker with its object. The markers are drawn when the renderer is attached to
 * the page (MapPageDelegate.addLifecycleListener), or when the page resumes, once the map is ready;
 * they are removed on detach.
 */
public abstract class ClusterRenderer implements MapLifecycleListener {

    public interface OnMarkerSelectedListener {
        void onMarkerSelected(MarkerWrapper markerWrapper, MarkerObject markerObject);
    }

    protected final MapPageDelegate mapPageDelegate;
    protected final List<? extends MarkerObject> markerObjects;
    /** The marker drawn for each object. */
    protected final Map<MarkerObject, MarkerWrapper> markerMap = new HashMap<>();
    private final int zIndex;
    private final float anchorU;
    private final float anchorV;
    private OnMarkerSelectedListener listener;
    private final MapWrapper.MarkerClickListener clickListener = this::onMarkerClick;

    /**
     * The objects are drawn as they are (no two objects share a marker): the minimum and maximum
     * zoom are kept for the callers' form and unused here; zIndex orders the markers, and the
     * anchor is the point of the icon placed on the position (0.5, 0.5: its centre).
     */
    public ClusterRenderer(MapPageDelegate mapPageDelegate, List<? extends MarkerObject> markerObjects,
                           int minZoom, int maxZoom, int zIndex, float anchorU, float anchorV) {
        this.mapPageDelegate = mapPageDelegate;
        this.markerObjects = markerObjects;
        this.zIndex = zIndex;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    /** The icon of the object's marker, or null for the map's default icon. */
    protected abstract BitmapDescriptorHolder getIcon(MarkerObject markerObject);

    public void setOnMarkerSelectedListener(OnMarkerSelectedListener listener) {
        this.listener = listener;
    }

    /** The page resumed: draws the markers if the map was not ready when this was attached. */
    @Override
    public void onStart() {
        onAttach();
    }

    @Override
    public void onAttach() {
        MapWrapper map = mapPageDelegate.getMapWrapper();
        if (map == null || !markerMap.isEmpty()) {
            return;
        }
        for (MarkerObject object : markerObjects) {
            MarkerOptionsBuilder options = new MarkerOptionsBuilder()
                    .position(object.getPosition())
                    .zIndex(zIndex)
                    .anchor(anchorU, anchorV);
            BitmapDescriptorHolder icon = getIcon(object);
            if (icon != null) {
                options.icon(icon);
            }
            markerMap.put(object, map.addMarker(options));
        }
        mapPageDelegate.addMarkerClickListener(clickListener);
    }

    @Override
    public void onDetach() {
        mapPageDelegate.removeMarkerClickListener(clickListener);
        for (MarkerWrapper marker : markerMap.values()) {
            marker.remove();
        }
        markerMap.clear();
    }

    /** A tap on one of this renderer's markers is reported and consumed; other markers are not. */
    private boolean onMarkerClick(MarkerWrapper marker) {
        for (Map.Entry<MarkerObject, MarkerWrapper> entry : markerMap.entrySet()) {
            if (entry.getValue().equals(marker)) {
                if (listener != null) {
                    listener.onMarkerSelected(entry.getValue(), entry.getKey());
                }
                return true;
            }
        }
        return false;
    }
}
