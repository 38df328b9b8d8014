package scroll;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all last the same time: the duration given at construction, in
 * milliseconds, whatever duration the caller asks for. BannerViewPager puts it in place of
 * ViewPager's own scroller to set how long a page change takes.
 */
public class DurationScroller extends Scroller {
    private final int duration;

    public DurationScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
