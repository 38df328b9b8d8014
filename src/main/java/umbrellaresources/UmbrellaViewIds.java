package umbrellaresources;

import com.solnevel.lottery.R;

/** View ids of the umbrella cabinet list's rows, from the app's generated R. */
public final class UmbrellaViewIds {

    private UmbrellaViewIds() {
    }

    public static final int distanceText = R.id.cabinet_distance_text;
    public static final int badgeText = R.id.cabinet_badge_text;
    public static final int nameText = R.id.cabinet_name_text;
    public static final int addressText = R.id.cabinet_address_text;
    public static final int manageButton = R.id.cabinet_manage_button;
}
