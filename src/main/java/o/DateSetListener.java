/*
 * Takes the date chosen in a DatePickerDialog, writes it into the shared Calendar, and stores it
 * formatted with the given pattern both as the builder's selectedValue and as the text of its
 * valueView.
 */
package o;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    private app.XlaScreenBuilder builder;
    private Calendar calendar;
    private String pattern;

    public DateSetListener(app.XlaScreenBuilder builder, Calendar calendar, String pattern) {
        this.builder = builder;
        this.calendar = calendar;
        this.pattern = pattern;
    }

    @Override
    public final void onDateSet(DatePicker view,
                                int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, like Calendar.MONTH, so it is set unchanged; the
        // Calendar's time-of-day fields are left as they were.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Locale.ENGLISH makes any month or day names in the pattern come out the same whatever
        // the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        builder.selectedValue = simpleDateFormat.format(calendar.getTime());
        builder.valueView.setText(simpleDateFormat.format(calendar.getTime()));
    }
}
