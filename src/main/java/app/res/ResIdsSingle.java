package app.res;

import app.R;

public final class ResIdsSingle {
    /**
     * This copies the generated R value at compile time, so removing the resource breaks the
     * build.
     */
    public static final int resourceId = R.raw.signup;

    // Fields read by the present callers, against the app's generated R.
    public static final int manageOptions = R.array.manageOptions;
}
