package umbrellaresources;

import com.solnevel.lottery.R;

/** String ids of the umbrella cabinet list, from the app's generated R. */
public final class UmbrellaStringIds {

    private UmbrellaStringIds() {
    }

    public static final int distanceMeters = R.string.cabinet_distance_meters;
    public static final int distanceMetersNearest = R.string.cabinet_distance_meters_nearest;
    public static final int distanceKilometers = R.string.cabinet_distance_kilometers;
    public static final int distanceKilometersNearest = R.string.cabinet_distance_kilometers_nearest;
    public static final int noUmbrellaAvailable = R.string.cabinet_no_umbrella;
}
