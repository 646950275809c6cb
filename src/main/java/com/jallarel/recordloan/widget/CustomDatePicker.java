package com.jallarel.recordloan.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.jallarel.recordloan.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog of date wheels (year, month, day, and hour and minute unless showSpecificTime(false))
 * that hands the picked time to ResultHandler as "yyyy-MM-dd HH:mm" on confirm. All times in and
 * out use that format. The wheels stay within start and end, but an end that lies before the
 * present or before the time the dialog opens on is taken as no bound, so the dialog can still
 * open on today; a missing or unreadable bound reaches 100 years past the opening year.
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private static final int OPEN_YEARS = 100;

    public interface ResultHandler {
        /**
         * @param time the picked time, "yyyy-MM-dd HH:mm"
         */
        void handle(String time);
    }

    private final ResultHandler mHandler;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Dialog mDialog;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private final View mTimeLayout;
    private boolean mLoop = true;
    /** The bounds in force while the dialog is shown, and the time the wheels point at. */
    private Calendar mMin;
    private Calendar mMax;
    private Calendar mSelected;

    public CustomDatePicker(Context context, ResultHandler handler, String start, String end) {
        mHandler = handler;
        mStart = parse(start);
        mEnd = parse(end);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_date_picker, null);
        mYear = view.findViewById(R.id.np_year);
        mMonth = view.findViewById(R.id.np_month);
        mDay = view.findViewById(R.id.np_day);
        mHour = view.findViewById(R.id.np_hour);
        mMinute = view.findViewById(R.id.np_minute);
        mTimeLayout = view.findViewById(R.id.ll_date_picker_time);
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> readWheels();
        for (NumberPicker picker : new NumberPicker[]{mYear, mMonth, mDay, mHour, mMinute}) {
            picker.setOnValueChangedListener(listener);
        }

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        view.findViewById(R.id.tv_date_picker_cancel).setOnClickListener(v -> mDialog.dismiss());
        view.findViewById(R.id.tv_date_picker_confirm).setOnClickListener(v -> {
            readWheels();
            mDialog.dismiss();
            mHandler.handle(format(mSelected));
        });
    }

    /** Shows or hides the hour and minute wheels. They are shown by default. */
    public void showSpecificTime(boolean show) {
        mTimeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the wheels wrap round from their last value to their first. They do by default. */
    public void setIsLoop(boolean isLoop) {
        mLoop = isLoop;
        for (NumberPicker picker : new NumberPicker[]{mYear, mMonth, mDay, mHour, mMinute}) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }

    /**
     * Opens the dialog on time ("yyyy-MM-dd HH:mm"), or on now when time can't be read, moved into
     * the bounds.
     */
    public void show(String time) {
        Calendar open = parse(time);
        if (open == null) {
            open = Calendar.getInstance();
            open.set(Calendar.SECOND, 0);
            open.set(Calendar.MILLISECOND, 0);
        }
        Calendar now = Calendar.getInstance();

        if (mStart != null) {
            mMin = (Calendar) mStart.clone();
        } else {
            mMin = Calendar.getInstance();
            mMin.clear();
            mMin.set(open.get(Calendar.YEAR) - OPEN_YEARS, Calendar.JANUARY, 1, 0, 0);
        }
        if (mEnd != null && !mEnd.before(now) && !mEnd.before(open) && !mEnd.before(mMin)) {
            mMax = (Calendar) mEnd.clone();
        } else {
            mMax = Calendar.getInstance();
            mMax.clear();
            mMax.set(Math.max(open.get(Calendar.YEAR), now.get(Calendar.YEAR)) + OPEN_YEARS,
                    Calendar.DECEMBER, 31, 23, 59);
        }
        mSelected = clamp(open);
        updateWheels();
        mDialog.show();
    }

    /** Takes the time from the wheels, keeps the day within its month and the time in bounds. */
    private void readWheels() {
        if (mSelected == null) {
            return;
        }
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        int day = Math.min(mDay.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH));
        picked.set(Calendar.DAY_OF_MONTH, day);
        picked.set(Calendar.HOUR_OF_DAY, mHour.getValue());
        picked.set(Calendar.MINUTE, mMinute.getValue());
        mSelected = clamp(picked);
        updateWheels();
    }

    /** Sets each wheel's range from the bounds and the wheels to its left, then its value. */
    private void updateWheels() {
        int year = mSelected.get(Calendar.YEAR);
        int month = mSelected.get(Calendar.MONTH) + 1;
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        int hour = mSelected.get(Calendar.HOUR_OF_DAY);
        int minute = mSelected.get(Calendar.MINUTE);

        setRange(mYear, mMin.get(Calendar.YEAR), mMax.get(Calendar.YEAR), year, "%d");

        boolean atMin = year == mMin.get(Calendar.YEAR);
        boolean atMax = year == mMax.get(Calendar.YEAR);
        setRange(mMonth, atMin ? mMin.get(Calendar.MONTH) + 1 : 1, atMax ? mMax.get(Calendar.MONTH) + 1 : 12,
                month, "%02d");

        atMin = atMin && month == mMin.get(Calendar.MONTH) + 1;
        atMax = atMax && month == mMax.get(Calendar.MONTH) + 1;
        setRange(mDay, atMin ? mMin.get(Calendar.DAY_OF_MONTH) : 1,
                atMax ? mMax.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH),
                day, "%02d");

        atMin = atMin && day == mMin.get(Calendar.DAY_OF_MONTH);
        atMax = atMax && day == mMax.get(Calendar.DAY_OF_MONTH);
        setRange(mHour, atMin ? mMin.get(Calendar.HOUR_OF_DAY) : 0, atMax ? mMax.get(Calendar.HOUR_OF_DAY) : 23,
                hour, "%02d");

        atMin = atMin && hour == mMin.get(Calendar.HOUR_OF_DAY);
        atMax = atMax && hour == mMax.get(Calendar.HOUR_OF_DAY);
        setRange(mMinute, atMin ? mMin.get(Calendar.MINUTE) : 0, atMax ? mMax.get(Calendar.MINUTE) : 59,
                minute, "%02d");
    }

    private void setRange(NumberPicker picker, int min, int max, int value, String format) {
        // The shown texts must be cleared before the range changes, or the old texts no longer fit.
        picker.setDisplayedValues(null);
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        String[] texts = new String[max - min + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.format(Locale.US, format, min + i);
        }
        picker.setDisplayedValues(texts);
        picker.setValue(value);
        picker.setWrapSelectorWheel(mLoop);
    }

    private Calendar clamp(Calendar time) {
        if (time.before(mMin)) {
            return (Calendar) mMin.clone();
        }
        if (time.after(mMax)) {
            return (Calendar) mMax.clone();
        }
        return (Calendar) time.clone();
    }

    private static Calendar parse(String time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(time.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Calendar time) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(time.getTime());
    }
}
