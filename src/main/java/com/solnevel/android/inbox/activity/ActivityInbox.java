/*
 * Shows the general inbox by adding a FragmentInbox with an empty arguments bundle, so it carries
 * neither chat-list key used by the buy-and-sell screen.
 */
package com.solnevel.android.inbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.inbox.fragment.FragmentInbox;
import com.solnevel.lottery.R;

public class ActivityInbox extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        // On recreation the fragment manager restores the earlier fragment, so adding another here
        // would stack a duplicate.
        if (savedInstanceState != null) return;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tranTs = fm.beginTransaction();
        FragmentInbox inboxFragment = new FragmentInbox();
        Bundle data = new Bundle();
        inboxFragment.setArguments(data);
        // Tagged with the fragment's simple class name so it can be found later by tag.
        tranTs.add(R.id.inboxContainer, inboxFragment, FragmentInbox.class.getSimpleName());
        tranTs.commitAllowingStateLoss();
    }

    public  static void start(Context context) {
        Intent intent = new Intent(context, ActivityInbox.class);
        context.startActivity(intent);
    }


}
