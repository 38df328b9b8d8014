package availability;

import com.solnevel.android.restfulapi.favorite.model.Favorite;

/**
 * Whether a saved favourite can still be opened: the server marks a target that still exists
 * (listing on the market, place open, article published) with status 1.
 */
public final class FavoriteAvailability {

    public static final int STATUS_AVAILABLE = 1;

    private FavoriteAvailability() {
    }

    public static boolean isAvailable(Favorite favorite) {
        return favorite != null && favorite.getStatus() == STATUS_AVAILABLE;
    }
}
