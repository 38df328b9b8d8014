/*
 * Shows a list of lottery winning records passed in by the starting activity. onCreate reads the
 * list from the intent extra and attaches a vertical LinearLayoutManager. It then creates
 * LotteryHistoryAdapter and hands it the list.
 */
package com.solnevel.android.poi.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.model.LotteryWinningHistory;
import com.solnevel.lottery.R;

import java.util.List;

import app.adapter.LotteryHistoryAdapter;

public class ActivityLotteryWinningHistory extends BaseActivity {

    private RecyclerView historyList;
    private List<LotteryWinningHistory> winningHistories;
    private LotteryHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_winning_history);

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, winningHistories stays null and is still passed to the
            // adapter.
            readWinningHistories(intent);
        }

        setupRecyclerView();
        // setupAdapter uses historyList, so it must run after setupRecyclerView assigns it.
        setupAdapter();
    }

    private void readWinningHistories(Intent intent) {
        winningHistories = (List<LotteryWinningHistory>) intent.getSerializableExtra("intent_key_winning_histories");
    }

    private void setupRecyclerView() {
        historyList = (RecyclerView) findViewById(R.id.historyListId);
        historyList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setupAdapter() {
        adapter = new LotteryHistoryAdapter(this);
        historyList.setAdapter(adapter);
        adapter.setItems(winningHistories);
    }
}
