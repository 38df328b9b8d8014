/*
 * Base activity variant that reports both delayed and L2 ads as disabled.
 */
package com.solnevel.android.base.view;

public class BaseSchemeMatcherActivity extends BaseActivity {
    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }
}
