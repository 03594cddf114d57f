/*
 * A date field that opens a picker seeded from the shown text and writes the choice back. onClick
 * parses the shown text into a Calendar, then opens either the system day dialog or a two-spinner
 * month dialog, depending on mSelType. Both paths end in onPicked, which builds a clean Calendar
 * and asks the listener. The listener can refuse a date by returning false, leaving the old text;
 * with no listener every pick is shown. The format written back follows mSelType at the time of
 * the pick.
 */
package kr.velriza.lib.app.ui.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kr.velriza.lib.app.utils.UDate;
import kr.velriza.rider.app.R;

/**
 * Shows a date; a tap opens a picker at that date: a day picker (type 0, yyyy-MM-dd) or a month
 * picker (type 1, yyyy-MM, reported as the month's first day). The pick goes to the
 * SelectDateListener, and the view shows it when the listener returns true.
 */
public class SelDateView extends LinearLayout implements View.OnClickListener {

    public interface SelectDateListener {
        /**
         * Return true to have the view show the date, or false to keep the current text.
         */
        boolean onSelectDate(View v, Calendar cal);
    }

    private static final int TYPE_DAY = 0;
    private static final int TYPE_MONTH = 1;

    private static final String FORMAT_DAY = "yyyy-MM-dd";
    private static final String FORMAT_MONTH = "yyyy-MM";

    private TextView txt_date;
    /**
     * Any value other than 1 acts as the day picker, both in onClick and in onPicked.
     */
    private int mSelType = TYPE_DAY;
    private SelectDateListener mListener;

    public SelDateView(Context context) {
        this(context, null);
    }

    public SelDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.lib_bg_box);
        }
        LayoutInflater.from(context).inflate(R.layout.lib_v_sel_date, this, true);
        txt_date = findViewById(R.id.lib_txt_date);
        setOnClickListener(this);
    }

    public void setonSelectListener(SelectDateListener listener) {
        mListener = listener;
    }

    public void setDate(String date) {
        txt_date.setText(date);
    }

    public String getDate() {
        return txt_date.getText().toString();
    }

    /** 0: day picker, 1: month picker. */
    public void setSelType(int type) {
        mSelType = type;
    }

    @Override
    public void onClick(View v) {
        Calendar cal = getShownCalendar();
        if (mSelType == TYPE_MONTH) {
            showMonthPicker(cal);
        } else {
            // DatePickerDialog's month is 0-based, like Calendar.MONTH, so the values pass through
            // unchanged.
            new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    onPicked(year, month, dayOfMonth);
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    private void showMonthPicker(Calendar cal) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.lib_d_sel_month, null);
        final NumberPicker np_year = content.findViewById(R.id.lib_np_year);
        final NumberPicker np_month = content.findViewById(R.id.lib_np_month);
        // The year spinner spans 50 years either side of the seed year: year Y gives Y-50 to Y+50.
        np_year.setMinValue(cal.get(Calendar.YEAR) - 50);
        np_year.setMaxValue(cal.get(Calendar.YEAR) + 50);
        np_year.setValue(cal.get(Calendar.YEAR));
        np_month.setMinValue(1);
        np_month.setMaxValue(12);
        // The spinner shows months 1 to 12, so Calendar's 0-based month is raised by one here and
        // lowered again in the OK handler.
        np_month.setValue(cal.get(Calendar.MONTH) + 1);

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.lib_sel_month)
                .setView(content)
                .setPositiveButton(R.string.lib_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Day 1 makes a month pick stand for that month's first day.
                        onPicked(np_year.getValue(), np_month.getValue() - 1, 1);
                    }
                })
                .setNegativeButton(R.string.lib_cancel, null)
                .show();
    }

    private void onPicked(int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // clear() leaves every field unset, so the reported Calendar sits at midnight of the
        // picked day and carries no time from now.
        cal.clear();
        cal.set(year, month, dayOfMonth);
        // With no listener, the pick is always shown.
        if (mListener == null || mListener.onSelectDate(this, cal)) {
            setDate(UDate.convertStringFromCalendar(cal, mSelType == TYPE_MONTH ? FORMAT_MONTH : FORMAT_DAY));
        }
    }

    /** The shown date as a Calendar, today when it is not a date of either format. */
    private Calendar getShownCalendar() {
        Calendar cal = Calendar.getInstance();
        // The day format is tried first: a month-only text fails it and falls through to the month
        // format. Trying the month format first would accept a full date, since trailing text is
        // ignored, and would lose the day.
        for (String pattern : new String[]{FORMAT_DAY, FORMAT_MONTH}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them over.
                format.setLenient(false);
                cal.setTime(format.parse(getDate()));
                return cal;
            } catch (ParseException e) {
                // try the next format
            }
        }
        // Neither format matched, for example on empty text, so the picker opens at the current
        // date.
        return cal;
    }
}
