// Stand-in (not served by any registry) for the spinner date picker library's view
// com.tsongkha.spinnerdatepicker.DatePicker: the platform DatePicker in spinner mode, without
// the calendar.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {
    public DatePicker(Context context) {
        super(context, null, 0, android.R.style.Widget_DatePicker);
        setCalendarViewShown(false);
    }
}
