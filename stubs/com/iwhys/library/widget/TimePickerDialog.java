package com.iwhys.library.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the time picker library's dialog: a date and a time picker that start from the
 * given Date (only the time one when onlyEnd); OK hands the chosen Date and its
 * "yyyy-MM-dd HH:mm" text to the listener.
 */
public class TimePickerDialog extends AlertDialog {

    public interface OnSelectListener {
        void a(Date absTime, String timeStr);
    }

    public TimePickerDialog(Context context, Date date, final OnSelectListener listener,
            boolean onlyEnd) {
        super(context);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (!onlyEnd) {
            layout.addView(datePicker);
        }
        layout.addView(timePicker);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                                datePicker.getDayOfMonth(), timePicker.getHour(),
                                timePicker.getMinute(), 0);
                        Date time = calendar.getTime();
                        listener.a(time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                                .format(time));
                    }
                });
    }
}
