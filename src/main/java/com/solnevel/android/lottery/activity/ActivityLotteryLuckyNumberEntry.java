/*
 * Collects a birthday and a gender before the lucky-number shake screen. Unless the screen is
 * started with the force-draw flag, a user who has already drawn today is sent straight to the
 * result screen. Otherwise the form loads any saved birthday and gender from the server behind a
 * loading, error and empty state view. The user can change them through a date picker and two
 * toggle buttons. On submit both values are checked and then passed as a date string and a gender
 * code to the shake screen. selectedDate and gender are the shared form state: the loader and the
 * click handlers write them, and submit reads them.
 */
package com.solnevel.android.lottery.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.lottery.api.LotteryApiRx;
import com.solnevel.android.restfulapi.lottery.model.LuckyNumber;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import app.common2.LotteryDrawTracker;
import app.network.ApiClient;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solnevel.lottery.R;
import retrofit2.Response;

import java.util.Calendar;

public class ActivityLotteryLuckyNumberEntry extends BaseActivity {

    private MultiStateView stateView;
    private LinearLayout dateContainer;
    private TextView dateText;
    private ImageView maleButton;
    private ImageView femaleButton;
    private LinearLayout submitButton;
    private AdView adView;

    private String selectedDate;
    private int gender = 0;
    /**
     * This is read from the intent extra. A value of true skips the once-per-day check in
     * onCreate.
     */
    private boolean forceDraw;

    public static void start(Context context) {
        startForced(context, false);
    }

    public static void startForced(Context context, boolean forceDraw) {
        Intent intent = new Intent(context, ActivityLotteryLuckyNumberEntry.class);
        intent.putExtra("INTENT_EXTRA_FORCE_DRAW", forceDraw);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        forceDraw = getIntent().getBooleanExtra("INTENT_EXTRA_FORCE_DRAW", false);
        // The early return is needed because setContentView and the view lookups below never run
        // on this path. Going on would touch views that were never created.
        if (!forceDraw && LotteryDrawTracker.getInstance().getTodayDrawCount() > 0) {
            ActivityLotteryLuckyNumberResult.start(ActivityLotteryLuckyNumberEntry.this, null, 0, false);
            this.finish();
            return;
        }

        setContentView(R.layout.activity_lottery_lucky_number_entry);

        stateView = findViewById(R.id.stateView);
        dateContainer = findViewById(R.id.dateContainer);
        dateText = findViewById(R.id.dateText);
        maleButton = findViewById(R.id.maleButton);
        femaleButton = findViewById(R.id.femaleButton);
        submitButton = findViewById(R.id.submitButton);
        adView = findViewById(R.id.adView);

        setupStateViews();

        dateContainer.setOnClickListener(this::onDateClick);
        maleButton.setOnClickListener(this::onMaleClick);
        femaleButton.setOnClickListener(this::onFemaleClick);
        submitButton.setOnClickListener(this::onSubmitClick);

        loadLuckyNumber();

        adView.loadAd(this, "lottery", "homepage");
    }

    private void loadLuckyNumber() {
        // observeOn moves the response to the main thread, so handleResponse and onLoadError can
        // update the state view directly.
        disposeOnDestroy(ApiClient.getService(LotteryApiRx.class).getLuckyNumber()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::onLoadError));
    }

    // View states: 0 content, 1 error, 2 empty, 3 loading
    private void setupStateViews() {
        // Loading, empty and error views are registered with the state view here. The error view's
        // retry action reloads the data.
        LoadingView loadingView = new LoadingView(this);
        stateView.setViewForState(loadingView, MultiStateView.STATE_LOADING, true);

        EmptyView emptyView = new EmptyView(this);
        emptyView.setTitleRes(R.string.emptyMessage);
        stateView.addViewForState(emptyView, MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::retry);
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void handleResponse(Response<LuckyNumber> response) throws Exception {
        // A valid saved record fills in the form. A successful body that is null or invalid still
        // shows the blank form.
        if (response.isSuccessful()) {
            LuckyNumber luckyNumber = response.body();

            if (luckyNumber != null && luckyNumber.isValid()) {
                setDate(luckyNumber.getBirthday());
                setGender(gender = luckyNumber.getGender());
            }

            showContent();

        } else if (response.code() == 404) {
            // HTTP 404 is treated as having no saved record, so the blank form is shown instead of
            // an error.
            showContent();

        } else {
            // Any other status code shows the error view with its retry action.
            showError();
        }
    }

    private void onLoadError(Throwable e) throws Exception {
        showError();
    }

    private void retry() {
        // The state returns to loading before the new request is sent, which hides the error view
        // while the request runs.
        showLoading();
        loadLuckyNumber();
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so 1 is added. Month and day are then zero-padded to
        // two digits; for example, year 1990, month 0 and day 5 give 1990-01-05.
        String sMonth = String.valueOf(month + 1);
        String sDay = String.valueOf(dayOfMonth);

        if (sMonth.length() == 1) {
            sMonth = "0" + sMonth;
        }

        if (sDay.length() == 1) {
            sDay = "0" + sDay;
        }

        selectedDate = year + "-" + sMonth + "-" + sDay;
        setDate(selectedDate);
    }

    private void setDate(String date) {
        selectedDate = date;

        if (!TextUtils.isEmpty(selectedDate)) {
            // The string must split on '-' into at least three parts, as 1990-01-05 does. The
            // year, month and day then fill the birthdayFormat string.
            String[] datePart = selectedDate.split("-");
            dateText.setText(getResources().getString(
                    R.string.birthdayFormat,
                    datePart[0], datePart[1], datePart[2]));
        } else {
            dateText.setText(R.string.selectBirthday);
        }
    }

    private void onMaleClick(View view) {
        setGender(1);
    }

    private void onFemaleClick(View view) {
        setGender(2);
    }

    /**
     * Gender codes are 1 for male and 2 for female. Any other value, such as the initial 0, clears
     * both buttons, and submit will reject it.
     */
    private void setGender(int gender) {
        this.gender = gender;

        if (gender == 1) {
            maleButton.setSelected(true);
            femaleButton.setSelected(false);
        } else if (gender == 2) {
            maleButton.setSelected(false);
            femaleButton.setSelected(true);
        } else {
            maleButton.setSelected(false);
            femaleButton.setSelected(false);
        }
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time fields, so only the date set below remains.
        calendar.clear();

        if (!TextUtils.isEmpty(selectedDate)) {
            String[] datePart = selectedDate.split("-");
            try {
                // The stored month is 1-based while Calendar's is 0-based, so 1 is subtracted. Any
                // parse failure falls back to 1 January 1990, the same default used when no date
                // is set.
                calendar.set(Integer.valueOf(datePart[0]), Integer.valueOf(datePart[1]) - 1, Integer.valueOf(datePart[2]));
            } catch (Exception e) {
                calendar.set(1990, 0, 1);
            }
        } else {
            calendar.set(1990, 0, 1);
        }

        DatePickerDialog dialog = new DatePickerDialog(
                this,
                AlertDialog.THEME_HOLO_LIGHT,
                this::onDateSet,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Hiding the calendar view leaves only the spinner fields of the Holo light theme.
        DatePicker picker = dialog.getDatePicker();
        if (picker != null) {
            picker.setCalendarViewShown(false);
        }

        dialog.show();
    }

    private void submit() {
        String date = selectedDate;
        // A missing date or an unset gender each shows its own dialog and stops submission. Only
        // when both are set does the shake screen open and this screen finish.
        if (date == null) {
            new MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.missingDateMessage)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }

        int gender = this.gender;
        if (gender != 1 && gender != 2) {
            new MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.missingGenderMessage)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }

        ActivityLotteryLuckyNumberShake.start(this, date, gender);
        this.finish();
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }
}
