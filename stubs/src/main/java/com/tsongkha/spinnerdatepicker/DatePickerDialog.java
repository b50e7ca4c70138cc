// Stand-in (not served by any registry) for the spinner date picker library's dialog
// com.tsongkha.spinnerdatepicker.DatePickerDialog: an AlertDialog holding a spinner DatePicker;
// OK hands the picked date to the OnDateSetListener.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import java.text.DateFormat;
import java.util.GregorianCalendar;

public class DatePickerDialog extends AlertDialog
        implements DialogInterface.OnClickListener, android.widget.DatePicker.OnDateChangedListener {

    private final DatePicker picker;
    private final OnDateSetListener callback;
    private final boolean showTitle;

    DatePickerDialog(Context context, OnDateSetListener callback, boolean showTitle, boolean showDaySpinner,
                     int year, int monthOfYear, int dayOfMonth) {
        super(context);
        this.callback = callback;
        this.showTitle = showTitle;
        picker = new DatePicker(context);
        picker.init(year, monthOfYear, dayOfMonth, this);
        if (!showDaySpinner) {
            // This stub hides the day column through the platform DatePicker's internal "day" view
            // id, whereas the library hides the day spinner of its own picker.
            picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
        }
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        onDateChanged(picker, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.clearFocus();
        callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
    }

    @Override
    public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (showTitle) {
            setTitle(DateFormat.getDateInstance().format(new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime()));
        }
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
