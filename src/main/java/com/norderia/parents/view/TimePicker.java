/*
 * A horizontal pair of hour and minute wheels inflated from view_time_picker. Every constructor
 * calls initView, which sets the ranges, two-digit formatting and the current time. The getters
 * and setters pass straight through to the pickers.
 */
package com.norderia.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.norderia.parents.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择器（时 0-23、分 0-59）
 */
public class TimePicker extends LinearLayout {
    /**
     * Both views come from the inflated layout and must be CustomNumberPicker for the
     * format-string setter to exist.
     */
    private CustomNumberPicker hourPicker, minutePicker;

    public TimePicker(Context context) {
        super(context);
        initView();
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_time_picker, this, true);
        hourPicker = findViewById(R.id.view_time_picker_hour);
        minutePicker = findViewById(R.id.view_time_picker_minute);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        // "%02d" shows 7 as 07.
        hourPicker.setFormatter("%02d");
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter("%02d");
        // Starts on the current time.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Set after the ranges because NumberPicker adjusts values to fit between the min and max
        // values.
        setHour(calendar.get(Calendar.HOUR_OF_DAY));
        setMinute(calendar.get(Calendar.MINUTE));
    }

    public int getHour() {
        return hourPicker.getValue();
    }

    /**
     * Out-of-range hours are not rejected here; NumberPicker adjusts them into 0-23.
     */
    public void setHour(int hour) {
        hourPicker.setValue(hour);
    }

    public int getMinute() {
        return minutePicker.getValue();
    }

    public void setMinute(int minute) {
        minutePicker.setValue(minute);
    }
}
