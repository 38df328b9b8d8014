package app.ids;

import app.R;

public final class ResIdsFlat {
    public static final int primaryId = R.string.primary;

    /**
     * This is derived by arithmetic, not looked up in R. A primaryId of 100 gives 125.
     */
    public static final int secondaryId = primaryId + 25;
}
