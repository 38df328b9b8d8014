package videoresources;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (colors), taken from the app's generated R.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int qualityText = R.color.video_quality_text;
}
