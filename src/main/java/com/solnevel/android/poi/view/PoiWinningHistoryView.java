/*
 * Shows a short list of lottery winning histories. setData hides the whole view when the list is
 * null or empty. Otherwise it gives the adapter at most the first three entries and shows the
 * expand row only when there are more than three.
 */
package com.solnevel.android.poi.view;

import android.view.View;
import android.widget.LinearLayout;

import app.adapter.LotteryHistoryAdapter;

import com.solnevel.android.restfulapi.poi.model.LotteryWinningHistory;

import java.util.List;

/**
 * A view that shows winning histories.
 */

public class PoiWinningHistoryView extends LinearLayout {
    private LotteryHistoryAdapter adapter;
    private LinearLayout expandLayout;
    private List<LotteryWinningHistory> winningHistories;

    protected PoiWinningHistoryView() {
        super(null);
    }

    /**
     * Set winning history item data to this view.
     *
     * @param histories a list of winning history items.
     */
    public void setData(List<LotteryWinningHistory> histories) {
        this.winningHistories = histories;
        if (winningHistories != null && winningHistories.size() > 0) {
            setVisibility(View.VISIBLE);
            // Example: five histories pass subList(0, 3), which holds entries 0 to 2, and the
            // expand row is shown. Exactly three histories go to the adapter whole and the expand
            // row is hidden.
            if (winningHistories.size() > 3) {
                expandLayout.setVisibility(View.VISIBLE);
                adapter.setItems(winningHistories.subList(0, 3));
            } else {
                expandLayout.setVisibility(View.GONE);
                adapter.setItems(winningHistories);
            }
        } else {
            setVisibility(View.GONE);
        }
    }
}
