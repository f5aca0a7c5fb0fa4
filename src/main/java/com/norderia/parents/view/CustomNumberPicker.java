package com.norderia.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * 数字选择器，可按格式字符串显示数值
 */
public class CustomNumberPicker extends NumberPicker {

    /**
     * setFormatter(String) below overloads NumberPicker.setFormatter; the format gets one Integer,
     * so "%02d" works while "%f" throws when a value is drawn.
     */
    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按格式显示数值，如 "%02d" 把 5 显示为 05
     *
     * @param format String.format 格式，参数为当前数值
     */
    public void setFormatter(final String format) {
        // Displayed values, when set, take precedence over the formatter.
        setFormatter(value -> String.format(Locale.CHINA, format, value));
    }
}
