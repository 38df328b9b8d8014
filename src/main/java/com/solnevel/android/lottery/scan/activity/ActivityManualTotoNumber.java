/*
 * Lets the user pick the numbers for one TOTO group, then either returns the group to the caller
 * or opens the manual list with it. The launch helpers set EXTRA_ADD_OR_EDIT and, for edits, pass
 * the group to prefill; launchBlank sets neither. onCreate binds the views before restoreSelection
 * so the picker exists when it is filled. The picker's change callback keeps the confirm button
 * enabled only while the selection is valid.
 */
package com.solnevel.android.lottery.scan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.lottery.view.ChooseTotoNumberView;
import com.solnevel.android.restfulapi.lottery.model.ScanLottery;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryToto;
import com.solnevel.android.restfulapi.lottery.model.ScanTotoNumberGroups;
import com.solnevel.lottery.R;

import app.lottery.ui3.UiHelper;

import model.SelectedNumber;

import events.LotteryResultCloseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityManualTotoNumber extends BaseActivity implements ChooseTotoNumberView.TotoNumberClickListener {

    private ChooseTotoNumberView numberPicker;
    private TextView submitButton;
    /**
     * True when started through launchAdd, launchEdit or launchEditFromFragment; false from
     * launchBlank, where submit opens the list screen instead of returning a result.
     */
    private boolean isAddMode;
    /**
     * Group being edited, or null when adding; it is reused on submit, so its fields other than
     * the numbers carry over.
     */
    private ScanTotoNumberGroups editingGroups;

    private void restoreSelection() {
        isAddMode = getIntent().getBooleanExtra("EXTRA_ADD_OR_EDIT", false);
        editingGroups = (ScanTotoNumberGroups) getIntent().getSerializableExtra("EXTRA_TOTO_NUMBER");
        if (editingGroups != null) {
            List<String> numbers = editingGroups.getNumbers();
            numberPicker.setSelectedNumber(numbers);
        }
    }

    /**
     * Gathers the picked numbers as strings and sorts them. With two-digit zero-padded entries,
     * string order is numeric order and R sorts last; e.g. 23, 05, R, 12 becomes 05, 12, 23, R.
     */
    private void submitNumbers(View view) {
        List<String> numbers = new ArrayList<>();
        for (SelectedNumber next : numberPicker.getSelectedNumber()) {
            numbers.add(next.getNumber());
        }

        Collections.sort(numbers);
        ScanTotoNumberGroups group = (editingGroups != null) ? editingGroups : new ScanTotoNumberGroups();
        group.setNumbers(numbers);

        // Add or edit mode returns the group under extra_result, the key the list screen reads for
        // requests 12 and 14.
        if (isAddMode) {
            Intent i = new Intent();
            i.putExtra("extra_result", group);
            setResult(Activity.RESULT_OK, i);
            this.finish();
        } else {
            // Blank launch: wraps the group as the only TOTO group of a new lottery, which the
            // list screen treats as a TOTO lottery.
            ScanLottery lottery = new ScanLottery();
            ScanLotteryToto toto = new ScanLotteryToto();
            List<ScanTotoNumberGroups> groups = new ArrayList<>();
            groups.add(group);
            toto.setNumberGroups(groups);
            lottery.setToto(toto);
            ActivityManualNumberList.launch(this, lottery);
        }
    }

    /**
     * Starts with no result request and no add flag; the exit transition runs only when the
     * context is an Activity.
     */
    public static void launchBlank(Context context) {
        Intent i = new Intent(context, ActivityManualTotoNumber.class);
        context.startActivity(i);
        if (context instanceof Activity) {
            UiHelper.applyExitTransition((Activity) context);
        }
    }

    public static void launchAdd(Activity activity, int requestCode) {
        launchEdit(activity, requestCode, null);
    }

    public static void launchEdit(Activity activity, int requestCode, ScanTotoNumberGroups number) {
        Intent i = new Intent(activity, ActivityManualTotoNumber.class);
        i.putExtra("EXTRA_ADD_OR_EDIT", true);
        if (number != null) {
            i.putExtra("EXTRA_TOTO_NUMBER", number);
        }
        activity.startActivityForResult(i, requestCode);
        UiHelper.applyExitTransition(activity);
    }

    public static void launchEditFromFragment(Fragment fragment, int requestCode, ScanTotoNumberGroups number) {
        Intent i = new Intent(fragment.getActivity(), ActivityManualTotoNumber.class);
        i.putExtra("EXTRA_ADD_OR_EDIT", true);
        if (number != null) {
            i.putExtra("EXTRA_TOTO_NUMBER", number);
        }
        fragment.startActivityForResult(i, requestCode);
        UiHelper.applyExitTransition(fragment.getActivity());
    }

    /**
     * Pairs the enter transition with the exit transition that the launch helpers apply.
     */
    @Override
    public void finish() {
        super.finish();
        UiHelper.applyEnterTransition(this);
    }

    private void init() {
        numberPicker = findViewById(R.id.number_picker);
        submitButton = findViewById(R.id.confirm_button);

        numberPicker.setOnClickNumberListener(this);
        submitButton.setOnClickListener((view) -> submitNumbers(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_toto_number);
        init();
        restoreSelection();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNumberChanged(String number, boolean valid) {
        if (valid) {
            if (!submitButton.isEnabled()) submitButton.setEnabled(true);
        } else if (submitButton.isEnabled()) {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Closes this screen when a LotteryResultCloseEvent arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryResultCloseEvent(LotteryResultCloseEvent event) {
        this.finish();
    }
}
