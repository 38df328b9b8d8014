/*
 * Shows a live 4D draw: three FourDSlotView slots followed by the children of two grids, all
 * indexed in one 23-entry array. setData hides the view unless the broadcast status is 2. It then
 * walks the broadcast's numbers by index, giving slot views a drawn number or a timed placeholder
 * and filling text cells with the number or "$$$$". The slot at the broadcast's last number index
 * animates only when the broadcast differs from the previous one.
 */
package com.solnevel.android.lottery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.solnevel.android.restfulapi.lottery.model.BroadcastFourD;

import lottery.R;

import io.reactivex.disposables.Disposable;

public class FourDLiveNumberView extends FrameLayout {

    private FourDSlotView firstSlot;
    private FourDSlotView secondSlot;
    private FourDSlotView thirdSlot;
    private GridLayout firstGrid;
    private GridLayout secondGrid;
    /**
     * Index order is the three slots, then the first grid's children, then the second grid's; the
     * array size means the two grids can hold at most 20 children between them.
     */
    private View[] slotViews = new View[23];

    private Disposable subscription;
    private BroadcastFourD broadcast;

    public FourDLiveNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_four_d_live_number, this);

        firstSlot = findViewById(R.id.first_slot);
        secondSlot = findViewById(R.id.second_slot);
        thirdSlot = findViewById(R.id.third_slot);
        firstGrid = findViewById(R.id.first_grid);
        secondGrid = findViewById(R.id.second_grid);

        slotViews[0] = firstSlot;
        slotViews[1] = secondSlot;
        slotViews[2] = thirdSlot;
        for (int i = 0; i < firstGrid.getChildCount(); i++)
            slotViews[3 + i] = firstGrid.getChildAt(i);
        for (int i = 0; i < secondGrid.getChildCount(); i++)
            slotViews[3 + firstGrid.getChildCount() + i] = secondGrid.getChildAt(i);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    public void setData(BroadcastFourD broadcast) {
        // True when a non-null broadcast arrives that is new or not equal to the previous one; a
        // null broadcast never counts as a change.
        boolean diff = (this.broadcast == null && broadcast != null)
                || (this.broadcast != null && broadcast != null
                && !this.broadcast.equals(broadcast));
        this.broadcast = broadcast;
        // The status is null-checked before its value is compared, so only a non-null status equal
        // to 2 shows the view.
        if (broadcast == null || broadcast.getStatus() == null || broadcast.getStatus() != 2) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        Integer lastIndex = broadcast.getLastNumberIndex();
        Integer nextIndex = broadcast.getNextNumberIndex();

        // Each number index is paired with the view at the same position in slotViews.
        for (int index = 0; broadcast.getNumbers() != null && index < broadcast.getNumbers().size(); index++) {
            View view = slotViews[index];
            if (view instanceof FourDSlotView) {
                if (!broadcast.getNumbers().get(index).isEmpty()) {
                    // Only the index last drawn gets the 4000 duration, and only on changed data;
                    // a FourDBlinkView never animates.
                    boolean animate = lastIndex != null && lastIndex == index && diff;
                    if (animate && view instanceof FourDBlinkView)
                        animate = false;
                    ((FourDSlotView) view).setResult(broadcast.getNumbers().get(index),
                            animate ? 4000 : 0, 0);
                } else if (nextIndex != null && index == nextIndex) {
                    // The next number to be drawn gets a null result timed by position: index 2
                    // gets (1000, 1000), indices 0 and 1 get (1000, 5000), and later indices get
                    // (1000, 4000). Every other empty slot view is cleared with zeros.
                    if (index == 2)
                        ((FourDSlotView) view).setResult(null, 1000, 1000);
                    else if (index < 2)
                        ((FourDSlotView) view).setResult(null, 1000, 5000);
                    else
                        ((FourDSlotView) view).setResult(null, 1000, 4000);
                } else
                    ((FourDSlotView) view).setResult(null, 0, 0);
            } else if (view instanceof TextView) {
                // Text cells show the number in white, or "$$$$" in a dark colour while the number
                // is still empty.
                if (!broadcast.getNumbers().get(index).isEmpty()) {
                    ((TextView) view).setText(broadcast.getNumbers().get(index));
                    ((TextView) view).setTextColor(Color.WHITE);
                } else {
                    ((TextView) view).setText("$$$$");
                    ((TextView) view).setTextColor(Color.parseColor("#2F2A77"));
                }
            }
        }
    }

    /**
     * The index follows the order built in initViews.
     */
    public View getSlotView(int index) {
        return slotViews[index];
    }
}
