/*
 * Exposes the splash_first and splash_second string resource ids as constants.
 */
package app.res;

import app.R;

public final class ResIdsPair {

    public static final int idFirst = R.string.splash_first;
    public static final int idSecond = R.string.splash_second;
}
