package umbrellaresources;

import com.solnevel.lottery.R;

/** Layout ids of the umbrella cabinet list, from the app's generated R. */
public final class UmbrellaLayoutIds {

    private UmbrellaLayoutIds() {
    }

    public static final int cabinetItem = R.layout.umbrella_cabinet_item;
}
