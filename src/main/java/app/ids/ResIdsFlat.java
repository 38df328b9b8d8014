package app.ids;

import app.R;

public final class ResIdsFlat {
    public static final int primaryId = R.string.primary;

    /**
     * Looked up in R like primaryId: generated ids bear no arithmetic relation to each other.
     */
    public static final int secondaryId = R.string.secondary;
}
