/*
 * Turns one ConfigItem into a home section. bindItems clears the cell container, sets the header,
 * more link and divider according to the display mode, then lays out the child cells in horizontal
 * rows. Taps on the header card or on any cell go to the one OnPoiHomeItemClickListener with the
 * tapped item. setDisplayMode returns this so it can be chained before bindItems.
 */
package com.solnevel.android.poi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import com.solnevel.android.restfulapi.poi.model.ConfigItem;
import com.solnevel.lottery.R;

import java.util.List;

/**
 * Home-screen section with an optional header card and a grid of PoiHomeCell children, four to a
 * row. setDisplayMode must be called before bindItems, which reads the mode.
 */
public class PoiHomeItemView extends FrameLayout {
    private TextView titleView;
    private TextView moreView;
    private ImageView iconView;
    private ConstraintLayout cardContainer;
    private LinearLayout cellContainer;
    // Layout mode 1, 2 or 3, chosen with setDisplayMode
    private int layoutMode = 1;
    private View divider;

    private Context context;

    private OnPoiHomeItemClickListener listener;

    public PoiHomeItemView(@NonNull Context context) {
        super(context);
        setupView(context);
    }

    private void setupView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_poi_home_item, this, false);

        titleView = view.findViewById(R.id.itemTitle);
        cellContainer = view.findViewById(R.id.cellContainer);
        iconView = view.findViewById(R.id.itemIcon);
        cardContainer = view.findViewById(R.id.cardContainer);
        moreView = view.findViewById(R.id.more);
        divider = view.findViewById(R.id.divider);
        addView(view);
    }

    /**
     * A null or empty children list returns right after clearing, leaving the header, more link
     * and divider as an earlier call set them. A mode other than 1, 2 or 3 leaves count at 0, so
     * no cells are added.
     */
    public void bindItems(final ConfigItem item) {
        // Clearing first keeps repeated calls from stacking old rows under new ones.
        cellContainer.removeAllViews();

        List<ConfigItem> items = item.getChildren();
        if (items == null || items.size() == 0) {
            return;
        }

        int count = 0;
        int rows = 0;
        switch (layoutMode) {
            case 1:
                // Mode 1 caps the cells at the item's maxShowCount, e.g. 10 children with a cap of
                // 6 give rows of 4 and 2; a cap of 0 or less adds none.
                count = Math.min(items.size(), item.getMaxShowCount());
                cardContainer.setVisibility(VISIBLE);
                moreView.setVisibility(GONE);
                // A non-empty target shows the icon and makes the header card pass the parent item
                // to the listener on tap.
                if (!TextUtils.isEmpty(item.getTarget())) {
                    iconView.setVisibility(VISIBLE);
                    cardContainer.setClickable(true);
                    cardContainer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(item);
                        }
                    });

                } else {
                    iconView.setVisibility(GONE);
                    cardContainer.setClickable(false);
                }

                // The header card is hidden when the item has no name, overriding the VISIBLE set
                // above, even if a target made it clickable.
                if (!TextUtils.isEmpty(item.getName())) {
                    cardContainer.setVisibility(VISIBLE);
                    titleView.setText(item.getName());
                } else {
                    cardContainer.setVisibility(GONE);
                }
                break;

            case 2:
                // Mode 2 shows a single row of at most four cells, hides the header card and shows
                // the more link.
                count = Math.min(items.size(), 4);
                cardContainer.setVisibility(GONE);
                moreView.setVisibility(VISIBLE);

                break;

            case 3:
                count = items.size();
                // Mode 3 shows every child. rows counts down once per row, and a divider follows
                // each row while rows stays non-zero. With 5 children rows starts at 2, so only
                // the first row gets a divider. With 8 it also starts at 2, so only the first row
                // gets one.
                rows = (items.size() + 3) / 4;
                cardContainer.setVisibility(GONE);
                moreView.setVisibility(GONE);
                divider.setVisibility(GONE);
                break;
        }

        // Cells are placed four to a row
        LinearLayout linearLayout = null;
        // A new row starts at indexes 0, 4, 8 and so on. Rows get 12dp side margins outside mode
        // 3, and 12dp on all four sides in mode 3.
        for (int i = 0; i < count; i++) {
            if (i % 4 == 0) {
                linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                if (layoutMode == 3) {
                    params.setMargins(AppUtils.dpToPx(context, 12), AppUtils.dpToPx(context, 12),
                            AppUtils.dpToPx(context, 12), AppUtils.dpToPx(context, 12));
                } else {
                    params.setMargins(AppUtils.dpToPx(context, 12), 0,
                            AppUtils.dpToPx(context, 12), 0);
                }

                cellContainer.addView(linearLayout, params);

                // rows is decremented in every mode, but only mode 3 reads it, since it stays at 0
                // elsewhere before this step.
                rows--;
                if (layoutMode == 3 && rows != 0) {
                    View dividerView = new View(context);
                    dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.divider));
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    cellContainer.addView(dividerView, params1);

                }
            }

            // A null child is skipped but still uses its index, so its row holds fewer cells:
            // children a, null, b, c, d give a row of a, b, c and a row of d.
            if (items.get(i) != null) {
                PoiHomeCell poiHomeCell = new PoiHomeCell(context, items.get(i));
                poiHomeCell.setOnPoiCellClickListener(new PoiHomeCell.OnPoiCellClickListener() {
                    @Override
                    public void onCellClick(ConfigItem cellItem) {
                        listener.onItemClick(cellItem);
                    }
                });
                linearLayout.addView(poiHomeCell);
            }
        }
    }


    public PoiHomeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * Returns this for chaining, and the mode takes effect on the next bindItems call.
     */
    public PoiHomeItemView setDisplayMode(int mode) {
        this.layoutMode = mode;
        return this;
    }


    public void setOnPoiHomeItemClickListener(OnPoiHomeItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPoiHomeItemClickListener {
        void onItemClick(ConfigItem item);
    }

}
