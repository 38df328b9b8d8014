package com.solnevel.android.uikit.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnevel.lottery.R;

import java.util.Calendar;

/**
 * A dialog that prompts the user for a date using a {@link DatePicker}.
 *
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener {

    private DatePicker datePicker;
    private DatePickerDialog.OnDateSetListener listener;

    /**
     * The callback used to indicate the user is done filling in the date.
     */
    public interface OnDateSetListener {

        /**
         * @param datePicker The picker associated with the dialog.
         * @param present True if the present entry was chosen.
         * @param year The year that was set.
         * @param monthOfYear The month that was set (0-11) for compatibility
         *            with {@link java.util.Calendar}.
         * @param dayOfMonth The day of the month that was set.
         */
        void onDateSet(DatePicker datePicker, boolean present, int year, int monthOfYear,
                       int dayOfMonth);
    }


    /**
     * @param context The context the dialog is to run in.
     * @param title the title of the dialog
     * @param callBack How the parent is notified that the date is set.
     * @param initialDate The initial date of the dialog; if not null it overrides year, month and day.
     * @param year The initial year of the dialog.
     * @param monthOfYear The initial month of the dialog.
     * @param dayOfMonth The initial day of the dialog.
     */
    public DatePickerDialog(Context context, String title, @Nullable DatePickerDialog.OnDateSetListener callBack,
                             @Nullable Calendar initialDate, int year, int monthOfYear, int dayOfMonth) {
        // Shows the day spinner and no present entry. A non-null initialDate replaces year, month
        // and day.
        this(context, title, callBack, initialDate, false, false, year, monthOfYear, dayOfMonth, true);
    }

    public DatePickerDialog(Context context, String title, @Nullable DatePickerDialog.OnDateSetListener callBack,
                             boolean presentIncluded, int year, int monthOfYear, int dayOfMonth) {
        // Hides the day spinner, giving a month-and-year picker with an optional present entry.
        this(context, title, callBack, null, presentIncluded, false, year, monthOfYear, dayOfMonth, false);
    }

    protected DatePickerDialog(Context context, String title, @Nullable DatePickerDialog.OnDateSetListener callBack,
                                @Nullable Calendar initialDate, boolean presentIncluded, boolean present,
                                int year, int monthOfYear, int dayOfMonth, boolean dayOfMonthShown) {
        this(context, title, callBack, initialDate, presentIncluded, present, year, monthOfYear, dayOfMonth, dayOfMonthShown, true);
    }

    protected DatePickerDialog(Context context, String title, @Nullable DatePickerDialog.OnDateSetListener callBack,
                                @Nullable Calendar initialDate, boolean presentIncluded, boolean present,
                                int year, int monthOfYear, int dayOfMonth, boolean dayOfMonthShown, boolean monthShown) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
        setView(view);

        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        datePicker.setDayOfMonthShown(dayOfMonthShown);
        datePicker.setMonthShown(monthShown);
        // Set before updateDate, so clamping uses the upper bound that presentIncluded may have
        // moved to today.
        datePicker.setPresentIncluded(presentIncluded);

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), this);

        if (initialDate != null) {
            year = initialDate.get(Calendar.YEAR);
            monthOfYear = initialDate.get(Calendar.MONTH);
            dayOfMonth = initialDate.get(Calendar.DAY_OF_MONTH);
        }

        // With the month hidden, month index 1 is stored whatever monthOfYear was. This dialog
        // becomes the picker's listener, replacing any earlier one.
        datePicker.updateDate(present, year, !monthShown ? 1:monthOfYear, dayOfMonth, this);
        listener = callBack;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Cancel reports nothing to the callback.
            case BUTTON_NEGATIVE:
                cancel();
                break;
            case BUTTON_POSITIVE:
                if (listener != null) {
                    // Reports the picker's state at the moment of the click, not the constructor
                    // arguments. A null callback is skipped.
                    listener.onDateSet(datePicker, datePicker.isPresent(), datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                }
                break;
        }
    }

    public void onDateChanged(DatePicker view, boolean present, int year, int month,
                              int dayOfMonth) {
        // Re-clamps and redraws. updateDate does not notify, so this does not recurse, and the
        // dialog stays registered as the listener.
        datePicker.updateDate(present, year, month, dayOfMonth, this);
    }

    /**
     * Gets the {@link DatePicker} contained in this dialog.
     *
     * @return The date picker.
     */
    public DatePicker getDatePicker() {
        return datePicker;
    }

}
