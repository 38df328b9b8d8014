/*
 * Loads the cabinet list and the per-cabinet umbrella counts as two parallel requests, then merges
 * the counts into the cabinets and groups the cabinets into map markers by cluster id. It extends
 * MapPageDelegate: initialize starts the first load, and each successful load creates a
 * CabinetMarkerRenderer over the new markers and registers it for lifecycle calls. Load results
 * and marker taps go to the hosting activity only if it implements CabinetMapListener. The cabinet
 * objects are shared between cabinetList and the marker groups, so the distances and nearest flag
 * that updateDistances writes are also visible through the markers. findMarker, updateMarker and
 * updateDistances do nothing or return null until a load has succeeded.
 */
package com.solnevel.android.umbrella.map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.network.ApiClient;

import com.solnevel.android.base.map.MapPageDelegate;
import com.solnevel.android.base.map.MarkerObject;
import com.solnevel.android.base.map.MarkerWrapper;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaCabinet;

import app.umbrella.list.CabinetMarkerRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmbrellaCabinetMapManager extends MapPageDelegate {
    /**
     * Holds the merged cabinets from the first request. The same objects sit inside the marker
     * groups. Null until a load succeeds.
     */
    private List<UmbrellaCabinet> cabinetList;
    /**
     * Set in the same callback as cabinetList, so updateDistances uses its null check to tell that
     * nothing has loaded yet.
     */
    private List<UmbrellaCabinetMarkerObject> markerObjects;
    private CabinetMarkerRenderer markerRenderer;

    public UmbrellaCabinetMapManager(Activity activity, int mapId) {
        super(activity, mapId);
        resetAccuracy();
    }

    /**
     * Forwards the renderer's selection callback to the activity. The callback is dropped when the
     * activity does not implement the listener.
     */
    private void dispatchMarkerSelected(MarkerWrapper markerWrapper, MarkerObject markerObject) {
        if (activity instanceof CabinetMapListener)
            ((CabinetMapListener) activity).onMarkerSelected(markerWrapper, markerObject);
    }

    /**
     * Runs on the main thread. pair.first is the cabinet info list and pair.second is the count
     * list. Each successful load replaces the markers and builds a new renderer over them.
     */
    private void onCabinetsLoaded(Pair<List<UmbrellaCabinet>, List<UmbrellaCabinet>> pair) throws Exception {
        cabinetList = pair.first;
        // buildMarkerObjects writes the counts into pair.first in place, so the cabinetList stored
        // above already carries them.
        markerObjects = buildMarkerObjects(pair.first, pair.second);

        markerRenderer = new CabinetMarkerRenderer(this, markerObjects);
        markerRenderer.setOnMarkerSelectedListener(this::dispatchMarkerSelected);
        addLifecycleListener(markerRenderer);

        // The listener is notified only after markerObjects and the renderer exist, so its calls
        // to updateDistances, findMarker or updateMarker act on the new data.
        if (activity instanceof CabinetMapListener)
            ((CabinetMapListener) activity).onCabinetsLoaded();
    }

    /**
     * zip fails as soon as either request fails, so one error from either source lands here.
     */
    private void onCabinetsLoadError(Throwable throwable) throws Exception {
        if (activity instanceof CabinetMapListener)
            ((CabinetMapListener) activity).onCabinetsLoadFailed();
    }

    // Copies the umbrella counts onto the cabinets, then groups the cabinets by cluster id, one marker per group.
    private List<UmbrellaCabinetMarkerObject> buildMarkerObjects(List<UmbrellaCabinet> cabinetList, List<UmbrellaCabinet> unbrellaCountList) {
        // i is the position of the current cabinet. It is passed as a hint so that a count list in
        // the same order matches in one step. For example, cabinet "A3" at index 2 is found
        // directly if the count list also has "A3" at index 2; otherwise the whole list is
        // scanned.
        int i = 0;
        for (UmbrellaCabinet umbrellaCabinet : cabinetList) {
            UmbrellaCabinet find = findMatchingCabinet(unbrellaCountList, cabinetList.get(i).getCabinetNo(), i);
            // A cabinet with no match, or with an empty number, keeps whatever count it already
            // had.
            if (find != null)
                cabinetList.get(i).setUmbrellaCount(find.getUmbrellaCount());
            ++i;
        }

        // Every group gets at least one cabinet, as getPosition requires. HashMap order makes
        // marker order undefined.
        Map<Integer, List<UmbrellaCabinet>> hash = new HashMap<>();
        // Cabinets that share a cluster id share a marker. For example, ids 5, 5 and 7 produce two
        // markers, one holding two cabinets.
        for (UmbrellaCabinet cabinet : cabinetList) {
            List<UmbrellaCabinet> list = hash.get(cabinet.getClusterId());
            if (list == null) {
                list = new ArrayList<>();
                hash.put(cabinet.getClusterId(), list);
            }
            list.add(cabinet);
        }

        List<UmbrellaCabinetMarkerObject> markers = new ArrayList<>();
        for (List<UmbrellaCabinet> umbrellaCabinets : hash.values()) {
            // The marker keeps the same list instance that the map holds. It is not a copy.
            UmbrellaCabinetMarkerObject markerObject = new UmbrellaCabinetMarkerObject(umbrellaCabinets);
            markers.add(markerObject);
        }
        return markers;
    }

    // Checks the same index first, then searches the whole list.
    private UmbrellaCabinet findMatchingCabinet(List<UmbrellaCabinet> cabinets, String cabinetNo, int i) {
        // A null or empty cabinet number never matches, so that cabinet gets no count.
        if (TextUtils.isEmpty(cabinetNo))
            return null;

        // The bounds check covers a count list that is shorter than the cabinet list.
        if (i < cabinets.size() && cabinetNo.equals(cabinets.get(i).getCabinetNo()))
            return cabinets.get(i);
        // If a number appears more than once, the first entry wins.
        for (UmbrellaCabinet cabinet : cabinets) {
            if (cabinetNo.equals(cabinet.getCabinetNo()))
                return cabinet;
        }
        return null;
    }

    public MarkerWrapper findMarker(MarkerObject markerObject) {
        if (markerRenderer != null)
            return markerRenderer.findMarkerView(markerObject);
        else
            return null;
    }

    /**
     * The combining function runs only once both requests have emitted. Requests run on the io
     * scheduler and results arrive on the main thread. This method is also called again when the
     * user asks for a reload.
     */
    public void loadCabinets() {
        UmbrellaApi api = ApiClient.getService(UmbrellaApi.class);
        Observable.zip(api.getCabinetsInfo(), api.getCabinetsUmbrellaCount(),
                (info, counts) -> Pair.create(info, counts))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCabinetsLoaded, this::onCabinetsLoadError);
    }

    public void updateMarker(MarkerWrapper markerWrapper, UmbrellaCabinetMarkerObject markerObject) {
        if (markerRenderer != null)
            markerRenderer.updateMarkerIcon(markerWrapper, markerObject);
    }

    /**
     * Clears every nearest flag, sets each cabinet's distance in metres (or -1 when location is
     * null), then flags one nearest cabinet. With a null location, no cabinet is flagged.
     */
    public void updateDistances(Location location) {
        if (markerObjects == null) return;
        UmbrellaCabinet nearest = null;
        for (UmbrellaCabinet cabinet : cabinetList) {
            cabinet.setNearest(false);
            if (location == null) {
                cabinet.setDistance(-1);
            } else {
                float[] result = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        cabinet.getLat(), cabinet.getLng(),
                        result);
                cabinet.setDistance(result[0]);
                // The strict comparison keeps the earlier cabinet on a tie.
                if (nearest == null || cabinet.getDistance() < nearest.getDistance())
                    nearest = cabinet;
            }
        }
        if (nearest != null)
            nearest.setNearest(true);
    }

    @Override
    protected void initialize() {
        // The base setup runs first, and cabinet loading starts after it.
        super.initialize();
        loadCabinets();
    }

    public interface CabinetMapListener {
        void onCabinetsLoadFailed();

        void onMarkerSelected(MarkerWrapper markerWrapper, MarkerObject markerObject);

        void onCabinetsLoaded();
    }
}
