/*
 * Popup that lists video streams as square quality buttons, highest quality first, with the
 * current quality marked selected. The constructor stores the streams and quality, then initView
 * sorts the list, adds one TextView per stream, measures the content once and configures the
 * window. Subclasses implement onQualitySelected, which a tapped item calls with its stream;
 * nothing here dismisses the popup. getWidth and getHeight report the measured content size.
 */
package video.quality;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.lottery.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.AppUtils;
import app.video.VideoUtils;

public abstract class QualitySelectorPopup extends PopupWindow {

    private List<News.VideoStream> streams;
    private int contentWidth;
    private ColorStateList textColor;
    private int itemSize;
    private LinearLayout itemContainer;
    private int contentHeight;

    public QualitySelectorPopup(Context context, List<News.VideoStream> streams, int quality) {
        super(context);
        this.streams = streams;
        // Assigned before initView runs, because addQualityItem compares each stream against it
        // while the items are built.
        this.selectedQuality = quality;
        initView(context);
    }

    /**
     * Matched against each stream's quality by equality. If no stream matches, no item is
     * selected; if several match, all of them are.
     */
    private int selectedQuality;

    private void initView(Context context) {
        final View view = View.inflate(context, R.layout.popup_quality_selector, null);
        itemContainer = view.findViewById(R.id.qualityContainer);
        // A color state list lets an item's selected state change its text color.
        textColor = ContextCompat.getColorStateList(context, R.color.video_quality_text);
        // Each item is a 48dp square, converted to pixels once and reused for both width and
        // height.
        itemSize = AppUtils.dpToPx(context, 48);
        // Sorting happens before items are added, so the order in the container follows the sorted
        // order.
        sortStreams();
        for (News.VideoStream stream : streams) {
            addQualityItem(context, stream);
        }
        // Measured once so the overridden getWidth/getHeight report the content size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentWidth = view.getMeasuredWidth();
        contentHeight = view.getMeasuredHeight();
        setContentView(view);
        // WRAP_CONTENT makes the window size itself to the content view.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Sorts the streams by quality, highest first.
    private void sortStreams() {
        final Comparator<News.VideoStream> comparator = new Comparator<News.VideoStream>() {
            @Override
            public int compare(News.VideoStream o1, News.VideoStream o2) {
                final int quality1 = o1.getQuality();
                final int quality2 = o2.getQuality();
                // The arguments are swapped to get descending order. For example, with o1 = 720
                // and o2 = 1080 the result is positive, so 1080 comes first.
                return Integer.compare(quality2, quality1);
            }
        };
        // This sorts the list passed to the constructor in place, so the caller's list is
        // reordered too. Streams with equal quality keep their relative order.
        Collections.sort(streams, comparator);
    }

    private void addQualityItem(Context context, News.VideoStream stream) {
        final TextView textView = new TextView(context);
        textView.setWidth(itemSize);
        textView.setHeight(itemSize);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(textColor);

        final int streamQuality = stream.getQuality();
        textView.setText(VideoUtils.resolutionLabel(streamQuality));
        // Only an exact quality match is marked selected.
        if (streamQuality == selectedQuality) {
            textView.setSelected(true);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own stream, so a tap reports the stream for that
                // item.
                onQualitySelected(stream);
            }
        });
        itemContainer.addView(textView);
    }

    public abstract void onQualitySelected(News.VideoStream videoStream);

    @Override
    public int getWidth() {
        // Fixed at the value measured in initView. Later changes to the content are not reflected
        // here.
        return contentWidth;
    }

    @Override
    public int getHeight() {
        return contentHeight;
    }
}
