/*
 * Exposes the id of the raw resource signup as a constant.
 */
package app.res;

import app.R;

public final class ResIdsSingle {
    public static final int resourceId = R.raw.signup;
}
