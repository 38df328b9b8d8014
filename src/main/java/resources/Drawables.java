package resources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class Drawables {

    private Drawables() {
    }

    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
}
