package app.resids2;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (layouts), taken from the app's generated R.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int activityContainer = R.layout.activity_container;
    public static final int activityVideoPicker = R.layout.activity_video_picker;
    public static final int fragmentVideoRecord = R.layout.fragment_video_record;
    public static final int itemRecordButton = R.layout.item_record_button;
    public static final int itemVideo = R.layout.item_video;
    public static final int videoPicker = R.layout.video_picker;
    public static final int videoPreview = R.layout.video_preview;
}
