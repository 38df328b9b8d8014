package playerres;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class Layouts2 {

    private Layouts2() {
    }

    public static final int playerControls = R.layout.player_controls;
}
