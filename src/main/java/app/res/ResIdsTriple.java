/*
 * Exposes three array resource ids, menu_first through menu_third, as named constants.
 */
package app.res;

import app.R;

public final class ResIdsTriple {

    public static final int idFirst = R.array.menu_first;
    public static final int idSecond = R.array.menu_second;
    public static final int idThird = R.array.menu_third;
}
