/*
 * Provides a day/month/year date chooser built from three NumberPicker wheels, with an optional
 * extra year entry that stands for the present instead of a date. The chosen date lives in
 * currentDate and is clamped between minDate and maxDate, while tempCalendar is a shared scratch
 * calendar for wheel steps and bound updates. Wheel changes, updateDate and the bound setters all
 * end in updateSpinners, which rebuilds each wheel's range, labels and value from that state.
 * Wheel changes and setPresent report to the listener; updateDate and the bound setters do not.
 * The date and flags survive view recreation through SavedState.
 */
package com.solnevel.android.uikit.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.lottery.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePicker extends FrameLayout {
    private static final String LOG_TAG = DatePicker.class.getSimpleName();
    /**
     * Parses the minDate and maxDate attribute text; it is built without an explicit locale, so it
     * uses the default one.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    @Nullable
    private DatePicker.OnDateChangedListener dateChangedListener;
    private NumberPicker daySpinner;
    private NumberPicker monthSpinner;
    private NumberPicker yearSpinner;
    private Calendar currentDate;
    /**
     * True while the extra entry after maxDate's year is selected; currentDate is then left
     * unchanged and only the day and month wheels go blank.
     */
    private boolean present;
    /**
     * Enables that extra year entry; only while this is true can the year wheel switch present on.
     */
    private boolean presentIncluded;
    /**
     * Scratch calendar overwritten by the wheel listener, the constructor, setPresentIncluded and
     * the bound setters, so no value in it outlives one call.
     */
    private Calendar tempCalendar;
    private Calendar minDate;
    private Calendar maxDate;
    private boolean dayOfMonthShown;
    private boolean monthShown;
    private Locale currentLocale;
    private int monthCount;
    private String[] monthNames;

    /**
     * Returns a calendar for the locale at the same instant as the old one, or at the current time
     * when the old one is null; this is how the constructor's first locale call creates all four
     * calendars.
     */
    private Calendar localizeCalendar(Calendar calendar, Locale locale) {
        if(calendar == null) {
            return Calendar.getInstance(locale);
        } else {
            long timeInMillis = calendar.getTimeInMillis();
            Calendar localized = Calendar.getInstance(locale);
            localized.setTimeInMillis(timeInMillis);
            return localized;
        }
    }

    /**
     * Sends an accessibility event, then gives the listener the present flag together with the
     * date from currentDate, even while present mode hides that date.
     */
    private void notifyDateChanged() {
        this.sendAccessibilityEvent(4);
        if(this.dateChangedListener != null) {
            this.dateChangedListener.onDateChanged(this, this.isPresent(), this.getYear(), this.getMonth(), this.getDayOfMonth());
        }

    }

    /**
     * On a parse failure, logs a warning, leaves the calendar untouched and returns false so the
     * caller can fall back to a default.
     */
    private boolean setDateFromString(String text, Calendar calendar) {
        try {
            Date date = this.dateFormat.parse(text);
            calendar.setTime(date);
            return true;
        } catch (ParseException e) {
            Log.w(LOG_TAG, "Date: " + text + " not in format: MM/dd/yyyy");
            return false;
        }
    }

    /**
     * Sets the date through a lenient Calendar, so an overflowing day rolls forward (2023, 1, 30
     * becomes 2 March). Outside the bounds, currentDate then takes minDate's or maxDate's exact
     * instant, time of day included.
     */
    private void setClampedDate(int year, int month, int dayOfMonth) {
        this.currentDate.set(year, month, dayOfMonth);
        if(this.currentDate.before(minDate)) {
            this.currentDate.setTimeInMillis(minDate.getTimeInMillis());
        } else if(this.currentDate.after(maxDate)) {
            this.currentDate.setTimeInMillis(maxDate.getTimeInMillis());
        }

    }

    /**
     * Derives every wheel's range, wrap mode, labels and value from present, presentIncluded and
     * the three calendars; it never changes the date itself.
     */
    private void updateSpinners() {
        String[] displayedValues;
        // In present mode, the year wheel moves to the extra entry, and day and month each shrink
        // to one blank entry.
        if(this.present) {
            this.yearSpinner.setValue(this.maxDate.get(Calendar.YEAR) + 1);
            this.daySpinner.setMaxValue(0);
            this.daySpinner.setMinValue(0);
            this.daySpinner.setDisplayedValues(new String[]{" "});
            this.daySpinner.setValue(0);
            this.monthSpinner.setMaxValue(0);
            this.monthSpinner.setMinValue(0);
            this.monthSpinner.setDisplayedValues(new String[]{" "});
            this.monthSpinner.setValue(0);
        } else {
            // Drops the one-entry blank labels before the ranges grow, so the wheels do not index
            // past that array while their bounds change.
            this.daySpinner.setDisplayedValues(null);
            this.monthSpinner.setDisplayedValues(null);
            // Calendar.equals compares exact instants, so the narrowed ranges below apply only
            // when currentDate holds minDate's instant, as it does right after being clamped to
            // it.
            if(this.currentDate.equals(this.minDate)) {
                this.daySpinner.setMinValue(this.currentDate.get(5));
                this.daySpinner.setMaxValue(this.currentDate.getActualMaximum(5));
                this.daySpinner.setWrapSelectorWheel(false);
                this.monthSpinner.setDisplayedValues(null);
                this.monthSpinner.setMinValue(this.currentDate.get(Calendar.MONTH));
                this.monthSpinner.setMaxValue(this.currentDate.getActualMaximum(Calendar.MONTH));
                this.monthSpinner.setWrapSelectorWheel(false);
            } else if(this.currentDate.equals(this.maxDate)) {
                this.daySpinner.setMinValue(this.currentDate.getActualMinimum(5));
                this.daySpinner.setMaxValue(this.currentDate.get(Calendar.DAY_OF_MONTH));
                this.daySpinner.setWrapSelectorWheel(false);
                this.monthSpinner.setDisplayedValues(null);
                this.monthSpinner.setMinValue(this.currentDate.getActualMinimum(Calendar.MONTH));
                this.monthSpinner.setMaxValue(this.currentDate.get(Calendar.MONTH));
                this.monthSpinner.setWrapSelectorWheel(false);
            } else {
                // Away from both bounds, the day and month wheels span the whole month and year
                // and wrap; the listener reads a wrap as a roll into the next or previous month or
                // year.
                this.daySpinner.setMinValue(1);
                this.daySpinner.setMaxValue(this.currentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                this.daySpinner.setWrapSelectorWheel(true);
                this.monthSpinner.setDisplayedValues(null);
                this.monthSpinner.setMinValue(0);
                this.monthSpinner.setMaxValue(11);
                this.monthSpinner.setWrapSelectorWheel(true);
            }

            // Labels the month wheel with only the names inside its range; for a range of 3..11
            // this copies entries 3 to 11, nine names.
            displayedValues = Arrays.copyOfRange(this.monthNames, this.monthSpinner.getMinValue(), this.monthSpinner.getMaxValue() + 1);
            this.monthSpinner.setDisplayedValues(displayedValues);
            this.yearSpinner.setDisplayedValues(null);
            this.yearSpinner.setMinValue(this.minDate.get(Calendar.YEAR));
            if(this.presentIncluded) {
                // one extra entry after the last year stands for the present
                this.yearSpinner.setMaxValue(this.maxDate.get(Calendar.YEAR) + 1);
                // One slot per year plus the present slot: for 1900..2025 that is 127 labels, with
                // years at indices 0..125 and the present label at 126, matching wheel value 2026.
                displayedValues = new String[this.maxDate.get(Calendar.YEAR) - this.minDate.get(Calendar.YEAR) + 2];

                for(int year = this.minDate.get(Calendar.YEAR); year <= this.maxDate.get(Calendar.YEAR); ++year) {
                    displayedValues[year - this.minDate.get(Calendar.YEAR)] = Integer.toString(year);
                }

                displayedValues[this.maxDate.get(Calendar.YEAR) - this.minDate.get(Calendar.YEAR) + 1] = this.getResources().getString(R.string.present);
                this.yearSpinner.setDisplayedValues(displayedValues);
            } else {
                this.yearSpinner.setMaxValue(this.maxDate.get(Calendar.YEAR));
                this.yearSpinner.setDisplayedValues(null);
            }

            // Values are set only after all ranges and labels, so each one lands inside its
            // wheel's new range.
            this.yearSpinner.setWrapSelectorWheel(false);
            this.yearSpinner.setValue(this.currentDate.get(Calendar.YEAR));
            this.monthSpinner.setValue(this.currentDate.get(Calendar.MONTH));
            this.daySpinner.setValue(this.currentDate.get(Calendar.DAY_OF_MONTH));
        }

    }

    /**
     * Rebuilds the calendars and month names only when the locale actually changes; monthCount is
     * the highest month index plus one, and names come from DateUtils by zero-based month index.
     */
    private void setCurrentLocale(Locale locale) {
        if(!locale.equals(this.currentLocale)) {
            this.currentLocale = locale;
            this.tempCalendar = this.localizeCalendar(this.tempCalendar, locale);
            this.minDate = this.localizeCalendar(this.minDate, locale);
            this.maxDate = this.localizeCalendar(this.maxDate, locale);
            this.currentDate = this.localizeCalendar(this.currentDate, locale);
            this.monthCount = this.tempCalendar.getActualMaximum(Calendar.MONTH) + 1;
            this.monthNames = new String[this.monthCount];

            for(int i = 0; i < this.monthCount; ++i) {
                this.monthNames[i] = DateUtils.getMonthString(i + 0, 20);
            }

        }
    }

    public DatePicker(@NonNull Context context, @Nullable AttributeSet attribute) {
        this(context, attribute, 0);
    }

    public DatePicker(@NonNull Context context, @Nullable AttributeSet attribute, int defaultStyle) {
        super(context, attribute, defaultStyle);
        final byte defaultMonthNumber = 0;
        final byte defaultDayNumber = 1;
        // Must run first, because it creates the four calendars that the rest of the constructor
        // and every setter use.
        this.setCurrentLocale(Locale.getDefault());
        LayoutInflater.from(context).inflate(R.layout.date_picker, this, true);
        daySpinner = (NumberPicker)this.findViewById(R.id.day_picker);
        monthSpinner = (NumberPicker)this.findViewById(R.id.month_picker);
        yearSpinner = (NumberPicker)this.findViewById(R.id.year_picker);
        TypedArray attributes = context.obtainStyledAttributes(attribute, R.styleable.DatePicker, defaultStyle, 0);
        // Bounds come from the minDate and maxDate text when it parses; otherwise they fall back
        // to January 1 of startYear (default 1900) and December 31 of endYear (default 2100), or
        // to today when the present entry is included.
        int startYear = attributes.getInt(R.styleable.DatePicker_startYear, 1900);
        int endYear = attributes.getInt(R.styleable.DatePicker_endYear, 2100);
        String minDateText = attributes.getString(R.styleable.DatePicker_minDate);
        String maxDateText = attributes.getString(R.styleable.DatePicker_maxDate);
        this.dayOfMonthShown = attributes.getBoolean(R.styleable.DatePicker_dayOfMonthShown, true);
        this.monthShown = attributes.getBoolean(R.styleable.DatePicker_monthShown, true);
        this.presentIncluded = attributes.getBoolean(R.styleable.DatePicker_presentIncluded, false);
        attributes.recycle();
        this.daySpinner.setVisibility(this.dayOfMonthShown? View.VISIBLE: View.GONE);
        this.monthSpinner.setVisibility(this.monthShown? View.VISIBLE: View.GONE);
        NumberPicker.OnValueChangeListener onNumberChanged = new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                // Works on a copy of currentDate, so the clamp below decides the final value; each
                // branch turns the wheel step into a calendar change.
                tempCalendar.setTimeInMillis(currentDate.getTimeInMillis());
                int maxDay;
                if(picker == daySpinner) {
                    maxDay = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // A wrap from the month's last day to 1 is one step forward into the next
                    // month, e.g. 31 January to 1 February, and the reverse wrap steps back one
                    // day. Any other change adds the plain difference, so 10 to 13 adds three
                    // days.
                    if(oldValue == maxDay && newValue == 1) {
                        tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    } else if(oldValue == 1 && newValue == maxDay) {
                        tempCalendar.add(Calendar.DAY_OF_MONTH, -1);
                    } else {
                        tempCalendar.add(Calendar.DAY_OF_MONTH, newValue - oldValue);
                    }
                } else if(picker == monthSpinner) {
                    // The same wrap rule for months carries into the next or previous year;
                    // Calendar.add keeps the day inside the new month, so 31 January plus one
                    // month gives February's last day.
                    if(oldValue == 11 && newValue == 0) {
                        tempCalendar.add(Calendar.MONTH, 1);
                    } else if(oldValue == 0 && newValue == 11) {
                        tempCalendar.add(Calendar.MONTH, -1);
                    } else {
                        tempCalendar.add(Calendar.MONTH, newValue - oldValue);
                    }
                } else {
                    if(picker != yearSpinner) {
                        throw new IllegalArgumentException();
                    }

                    // Selecting the entry just beyond maxDate's year only sets present and leaves
                    // the date alone; any other year clears present.
                    if(presentIncluded && newValue == maxDate.get(Calendar.YEAR) + 1) {
                        present = true;
                    } else {
                        present = false;
                        tempCalendar.set(Calendar.YEAR, newValue);
                    }
                }

                // Present mode skips clamping, so currentDate keeps the last real date for when a
                // year is picked again.
                if(!present) {
                    setClampedDate(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH));
                }

                // Rebuilds the wheels for the new state before the listener is called with the
                // getter values.
                updateSpinners();
                notifyDateChanged();
            }
        };
        this.daySpinner.setOnLongPressUpdateInterval(100L);
        this.daySpinner.setOnValueChangedListener(onNumberChanged);
        // The month wheel starts with the full list of names; updateSpinners later narrows it when
        // the date sits on a bound.
        this.monthSpinner.setMinValue(defaultMonthNumber);
        this.monthSpinner.setMaxValue(this.monthCount - 1);
        this.monthSpinner.setDisplayedValues(this.monthNames);
        this.monthSpinner.setOnLongPressUpdateInterval(200L);
        this.monthSpinner.setOnValueChangedListener(onNumberChanged);
        this.yearSpinner.setOnLongPressUpdateInterval(100L);
        this.yearSpinner.setOnValueChangedListener(onNumberChanged);
        this.currentDate.setTimeInMillis(System.currentTimeMillis());
        // Clearing zeroes the time fields, so both bounds fall at midnight of their day.
        this.tempCalendar.clear();
        if(!TextUtils.isEmpty(minDateText)) {
            if(!this.setDateFromString(minDateText, this.tempCalendar)) {
                this.tempCalendar.set(startYear, defaultMonthNumber, defaultDayNumber);
            }
        } else {
            this.tempCalendar.set(startYear, defaultMonthNumber, defaultDayNumber);
        }

        // The minimum is set before the maximum; each bound setter clamps currentDate, which was
        // just set to now, against its new bound.
        this.setMinDate(this.tempCalendar.getTimeInMillis());
        this.tempCalendar.clear();
        if(!TextUtils.isEmpty(maxDateText)) {
            if(!this.setDateFromString(maxDateText, this.tempCalendar)) {
                if(this.presentIncluded) {
                    this.tempCalendar.set(this.currentDate.get(Calendar.YEAR), this.currentDate.get(Calendar.MONTH), this.currentDate.get(Calendar.DAY_OF_MONTH));
                } else {
                    this.tempCalendar.set(endYear, 11, 31);
                }
            }
        } else if(this.presentIncluded) {
            this.tempCalendar.set(this.currentDate.get(Calendar.YEAR), this.currentDate.get(Calendar.MONTH), this.currentDate.get(Calendar.DAY_OF_MONTH));
        } else {
            this.tempCalendar.set(endYear, 11, 31);
        }

        this.setMaxDate(this.tempCalendar.getTimeInMillis());
        // Passing null also clears dateChangedListener, because updateDate replaces the listener
        // with its argument.
        this.updateDate(this.present, this.currentDate.get(1), this.currentDate.get(2), this.currentDate.get(5), (DatePicker.OnDateChangedListener)null);
    }

    public int getDayOfMonth() {
        return this.currentDate.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth() {
        return this.currentDate.get(Calendar.MONTH);
    }

    @Nullable
    public DatePicker.OnDateChangedListener getOnDateChangedListener() {
        return this.dateChangedListener;
    }

    public int getYear() {
        return this.currentDate.get(Calendar.YEAR);
    }

    public boolean isPresent() {
        return this.present;
    }

    public void setDayOfMonthShown(boolean shown) {
        if(this.dayOfMonthShown != shown) {
            this.dayOfMonthShown = shown;
            this.daySpinner.setVisibility(shown?VISIBLE:GONE);
        }
    }

    /**
     * Compares the new bound with the old one through tempCalendar in two calendar fields. Only a
     * difference there moves maxDate, pulls a later currentDate back to it and rebuilds the
     * wheels.
     */
    public void setMaxDate(long millis) {
        this.tempCalendar.setTimeInMillis(millis);
        if(this.tempCalendar.get(1) != this.maxDate.get(1) || this.tempCalendar.get(6) != this.maxDate.get(6)) {
            this.maxDate.setTimeInMillis(millis);
            if(this.currentDate.after(this.maxDate)) {
                this.currentDate.setTimeInMillis(this.maxDate.getTimeInMillis());
            }

            this.updateSpinners();
        }
    }

    /**
     * Mirror of setMaxDate for the lower bound: it pulls an earlier currentDate forward to the new
     * minimum.
     */
    public void setMinDate(long millis) {
        this.tempCalendar.setTimeInMillis(millis);
        if(this.tempCalendar.get(1) != this.minDate.get(1) || this.tempCalendar.get(6) != this.minDate.get(6)) {
            this.minDate.setTimeInMillis(millis);
            if(this.currentDate.before(this.minDate)) {
                this.currentDate.setTimeInMillis(this.minDate.getTimeInMillis());
            }

            this.updateSpinners();
        }
    }

    public void setMonthShown(boolean shown) {
        if(this.monthShown != shown) {
            this.monthShown = shown;
            this.monthSpinner.setVisibility(shown?VISIBLE:GONE);
        }
    }

    public void setOnDateChangedListener(@Nullable DatePicker.OnDateChangedListener listener) {
        this.dateChangedListener = listener;
    }

    /**
     * Switches present mode directly, bypassing the year wheel, and notifies the listener only
     * when the flag actually changes.
     */
    public void setPresent(boolean present) {
        if(this.present != present) {
            this.present = present;
            this.updateSpinners();
            this.notifyDateChanged();
        }
    }

    /**
     * Any change turns present mode off; enabling also moves maxDate to midnight today, so the
     * extra entry comes right after the current year.
     */
    public void setPresentIncluded(boolean included) {
        if(this.presentIncluded != included) {
            this.presentIncluded = included;
            this.present = false;
            if(included) {
                this.tempCalendar.clear();
                Calendar today = Calendar.getInstance();
                this.tempCalendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                this.setMaxDate(this.tempCalendar.getTimeInMillis());
            } else {
                this.updateSpinners();
            }

        }
    }

    /**
     * Clamps and shows the given date without notifying anyone, then replaces the listener with
     * the argument, so callers who want to keep theirs must pass it again.
     */
    public void updateDate(boolean present, int year, int month, int dayOfMonth, @Nullable DatePicker.OnDateChangedListener listener) {
        this.setClampedDate(year, month, dayOfMonth);
        this.present = present;
        this.updateSpinners();
        this.dateChangedListener = listener;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        DatePicker.SavedState state = (DatePicker.SavedState)parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        Calendar restored = Calendar.getInstance();
        restored.setTimeInMillis(state.dateMillis);
        this.setClampedDate(restored.get(Calendar.YEAR), restored.get(Calendar.MONTH), restored.get(Calendar.DAY_OF_MONTH));
        this.setDayOfMonthShown(state.dayOfMonthShown);
        this.setMonthShown(state.monthShown);
        this.setPresentIncluded(state.presentIncluded);
        this.present = state.present;
        this.updateSpinners();
    }

    @Override
    @Nullable
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Stores the date as milliseconds along with the present flag and the three display flags.
        return new DatePicker.SavedState(superState, this.currentDate.getTimeInMillis(), this.present, this.dayOfMonthShown, this.monthShown, this.presentIncluded);
    }

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker picker, boolean present, int year, int month, int dayOfMonth);
    }

    public static class SavedState extends BaseSavedState {
        boolean present;
        long dateMillis;
        boolean dayOfMonthShown;
        boolean monthShown;
        boolean presentIncluded;
        public static final Creator<DatePicker.SavedState> CREATOR = new Creator<DatePicker.SavedState>() {
            public DatePicker.SavedState createFromParcel(Parcel parcel) {
                return new DatePicker.SavedState(parcel);
            }

            public DatePicker.SavedState[] newArray(int size) {
                return new DatePicker.SavedState[size];
            }
        };

        /**
         * Writes the millis, then four booleans as 1 or 0 ints; the Parcel constructor must read
         * them in exactly this order.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeLong(this.dateMillis);
            parcel.writeInt(this.present?1:0);
            parcel.writeInt(this.dayOfMonthShown?1:0);
            parcel.writeInt(this.monthShown?1:0);
            parcel.writeInt(this.presentIncluded?1:0);
        }

        public SavedState(Parcelable superState, long dateMillis, boolean present, boolean dayOfMonthShown, boolean monthShown, boolean presentIncluded) {
            super(superState);
            this.dateMillis = dateMillis;
            this.present = present;
            this.dayOfMonthShown = dayOfMonthShown;
            this.monthShown = monthShown;
            this.presentIncluded = presentIncluded;
        }

        /**
         * Reads back in writeToParcel's order; any int other than 1 becomes false.
         */
        private SavedState(Parcel parcel) {
            super(parcel);
            this.dateMillis = parcel.readLong();
            this.present = parcel.readInt() == 1;
            this.dayOfMonthShown = parcel.readInt() == 1;
            this.monthShown = parcel.readInt() == 1;
            this.presentIncluded = parcel.readInt() == 1;
        }
    }
}
