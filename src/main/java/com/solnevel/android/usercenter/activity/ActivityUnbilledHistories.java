/*
 * Full-screen host that places a BalanceHistoryFragment, created with arguments 1 and 3, into its
 * fragment container.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.usercenter.ui.BalanceHistoryFragment;

import com.solnevel.android.base.view.BaseActivity;

import res.R;

public class ActivityUnbilledHistories extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbilled_histories);
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // it again would create a duplicate.
        if (savedInstanceState != null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, BalanceHistoryFragment.newInstance(1, 3),
                BalanceHistoryFragment.class.getSimpleName());
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        ft.commitAllowingStateLoss();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityUnbilledHistories.class);
        context.startActivity(intent);
    }
}
