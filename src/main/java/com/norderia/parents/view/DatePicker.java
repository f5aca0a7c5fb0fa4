/*
 * A compound view of three number wheels, for year, month and day, that keeps the selection within
 * optional minimum and maximum dates. The selected, minimum and maximum parts are kept in int
 * fields. updateMonth and updateDay use them to recompute the month and day wheel ranges,
 * including the month's length, whenever the year or month changes. The wheel listeners cascade
 * from year to month to day, reading each narrower value back from its wheel, then report the
 * result. The String, Date and Calendar setters convert through DateUtil and end in the int
 * versions.
 */
package com.norderia.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.norderia.parents.R;
import com.norderia.parents.tools.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择器
 */
public class DatePicker extends LinearLayout {
    private CustomNumberPicker yearPicker, monthPicker, dayPicker;
    /**
     * These stay 0 until setMinDate or setMaxDate runs, so for any nonzero selected year the month
     * and day wheels keep their full ranges.
     */
    private int minDay, minMonth, minYear;//选择器最小能选中的 日月年    实现滚动到最小
    private int maxDay, maxMonth, maxYear;//选择器最大能选中的 日月年    实现滚动到最大
    private int selectDay, selectMonth, selectYear;//当前选中的年、月、日

    private static final String TAG = "DatePicker";

    /**
     * Receives year, month and day as the wheels hold them after each wheel change; no setter in
     * this class calls it directly.
     */
    public static interface IOnDatePickerListener {
        void onValueChange(DatePicker picker, int year, int month, int day);
    }

    private IOnDatePickerListener listener;
    //年份滚动改变事件
    private CustomNumberPicker.OnValueChangeListener onYearChange = (picker, oldVal, newVal) -> {
        // The month range is narrowed for the new year before the month is read back, and the day
        // range is recomputed for that month before the day is read, so each value comes from its
        // wheel after its range changed.
        selectYear = newVal;
        updateMonth();
        selectMonth = getMonth();
        updateDay();
        selectDay = getDay();
        if (listener != null) listener.onValueChange(this, selectYear, selectMonth, selectDay);
    };


    private void updateMonth() {
        //如果选中的年和最大能选中的最大年相同 例如 选中2021、最大能选中2021  实现滚动到9 不能往下滚动了
        //其余年都和最大选中年保持不变  让最后选中的月永远为最大选中月
        if (selectYear == maxYear) monthPicker.setMaxValue(maxMonth);
        else monthPicker.setMaxValue(12);

        //同理最小也要进行同样的操作
        if (selectYear == minYear) monthPicker.setMinValue(minMonth);
        else monthPicker.setMinValue(1);
    }

    private void updateDay() {
        // 月份按 1~12 传入，日设为 0 即得到所选月的最后一天，从而取得该月天数
        Calendar date = Calendar.getInstance(Locale.ENGLISH);
        date.set(Calendar.YEAR, selectYear);
        // Example: selectMonth 2 sets the zero-based index 2, which is March, and day 0 rolls back
        // to the last day of February, so the maximum read is 28 or 29 depending on leap year.
        date.set(Calendar.MONTH, selectMonth);
        date.set(Calendar.DAY_OF_MONTH, 0);
        int maxDaysInMount = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMaxValue(maxDaysInMount);
        // Resetting the minimum to 1 clears narrowing left from an earlier year or month; the
        // checks below narrow again only at the limit year and month.
        dayPicker.setMinValue(1);

        //如果选中的年、月和最大能选中的年、月相同，则最大可选日为 maxDay
        if (selectYear == maxYear && selectMonth == maxMonth) dayPicker.setMaxValue(maxDay);
        //同理处理最小
        if (selectYear == minYear && selectMonth == minMonth) dayPicker.setMinValue(minDay);
    }

    //月份滚动改变事件
    private CustomNumberPicker.OnValueChangeListener onMonthChange = (picker, oldVal, newVal) -> {
        selectYear = getYear();
        selectMonth = newVal;
        updateDay();
        selectDay = getDay();
        if (listener != null) listener.onValueChange(this, selectYear, selectMonth, selectDay);
    };

    //日期滚动改变事件
    private CustomNumberPicker.OnValueChangeListener onDayChange = (picker, oldVal, newVal) -> {
        selectYear = getYear();
        selectMonth = getMonth();
        selectDay = newVal;
        if (listener != null) listener.onValueChange(this, selectYear, selectMonth, selectDay);
    };

    /**
     * 初始化DatePicker
     */
    private void initView() {
        // attachToRoot true puts the layout's wheels inside this view, so findViewById finds them
        // right after.
        LayoutInflater.from(getContext()).inflate(R.layout.view_date_picker, this, true);
        yearPicker = (CustomNumberPicker) findViewById(R.id.view_picker_year);
        monthPicker = (CustomNumberPicker) findViewById(R.id.view_picker_month);
        dayPicker = (CustomNumberPicker) findViewById(R.id.view_picker_day);
        // Only the day wheel is set to wrap from its last value back to its first.
        dayPicker.setWrapSelectorWheel(true);
        // Starts on the current date, and the change listeners are attached afterward, so this
        // setup runs before any wheel callback is registered.
        setDate(Calendar.getInstance(Locale.ENGLISH));
        yearPicker.setOnValueChangedListener(onYearChange);
        monthPicker.setOnValueChangedListener(onMonthChange);
        dayPicker.setOnValueChangedListener(onDayChange);
    }

    public void setOnDatePickerListener(IOnDatePickerListener listener) {
        this.listener = listener;
    }

    public DatePicker(Context context) {
        super(context);
        initView();
    }

    /**
     * 这个是在布局文件中使用的 是在xml 获取过来来使用的
     *
     * @param context
     * @param attrs
     */
    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 根据日期字符串 和格式 去设置当前选择器中的日期
     *
     * @param date
     * @param format
     */
    public void setDate(String date, String format) {
        // An unparsable string gives null from the converter and leaves the selection unchanged;
        // the Date and Calendar overloads make no such check.
        Date d = DateUtil.convertDateStrToDate(date, format);
        if (d != null) setDate(DateUtil.getYear(DateUtil.convertDateToCalendar(d)), DateUtil.getMonth(DateUtil.convertDateToCalendar(d)), DateUtil.getDay(DateUtil.convertDateToCalendar(d)));
    }

    /**
     * 通过Date 来设置选择器中当前选中的日期
     *
     * @param date
     */
    public void setDate(Date date) {
        setDate(DateUtil.getYear(DateUtil.convertDateToCalendar(date)), DateUtil.getMonth(DateUtil.convertDateToCalendar(date)), DateUtil.getDay(DateUtil.convertDateToCalendar(date)));
    }

    /**
     * 设置选择器中当前选中的日期
     *
     * @param calendar
     */
    public void setDate(Calendar calendar) {
        setDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDay(calendar));
    }

    /**
     * 设置选择器中当前选中的日期
     *
     * @param year
     * @param month
     * @param day
     */
    public void setDate(int year, int month, int day) {
        // The selected year and month are stored before the ranges are recomputed, because
        // updateMonth and updateDay read selectYear and selectMonth; the wheel values are set
        // afterwards so they are not clamped to the old ranges.
        this.selectYear = year;
        this.selectMonth = month;
        updateMonth();
        updateDay();
        setYear(year);
        setMonth(month);
        // The day is set last, after updateDay has fixed the range for this year and month.
        setDay(day);
    }

    /**
     * 根据日期字符串 和格式 设置选择器中最大值
     *
     * @param date
     * @param format
     */
    public void setMaxDate(String date, String format) {
        Date d = DateUtil.convertDateStrToDate(date, format);
        if (d != null)
            setMaxDate(DateUtil.getYear(DateUtil.convertDateToCalendar(d)), DateUtil.getMonth(DateUtil.convertDateToCalendar(d)), DateUtil.getDay(DateUtil.convertDateToCalendar(d)));
    }

    /**
     * 设置选择器中最大值
     *
     * @param date
     */
    public void setMaxDate(Date date) {
        setMaxDate(DateUtil.getYear(DateUtil.convertDateToCalendar(date)), DateUtil.getMonth(DateUtil.convertDateToCalendar(date)), DateUtil.getDay(DateUtil.convertDateToCalendar(date)));
    }

    public void setMaxDate(Calendar calendar) {
        setMaxDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDay(calendar));
    }

    /**
     * 设置选择器中最大值
     *
     * @param year
     * @param month
     * @param day
     */
    public void setMaxDate(int year, int month, int day) {
        // setMaxYear narrows the year wheel at once, while the month and day limits are only
        // stored and take effect through updateMonth and updateDay for the current selection. With
        // selectYear equal to the new maxYear, the month wheel tops out at maxMonth; any other
        // year keeps 12.
        setMaxYear(year);
        this.maxMonth = month;
        this.maxDay = day;
        updateMonth();
        updateDay();
    }

    /**
     * 根据日期字符串 和格式 设置选择器中最小值
     *
     * @param date
     * @param format
     */
    public void setMinDate(String date, String format) {
        Date d = DateUtil.convertDateStrToDate(date, format);
        if (d != null)
            setMinDate(DateUtil.getYear(DateUtil.convertDateToCalendar(d)), DateUtil.getMonth(DateUtil.convertDateToCalendar(d)), DateUtil.getDay(DateUtil.convertDateToCalendar(d)));
    }

    /**
     * 设置选择器中最小值
     *
     * @param date
     */
    public void setMinDate(Date date) {
        setMinDate(DateUtil.getYear(DateUtil.convertDateToCalendar(date)), DateUtil.getMonth(DateUtil.convertDateToCalendar(date)), DateUtil.getDay(DateUtil.convertDateToCalendar(date)));
    }

    public void setMinDate(Calendar calendar) {
        setMinDate(DateUtil.getYear(calendar), DateUtil.getMonth(calendar), DateUtil.getDay(calendar));
    }

    /**
     * 设置选择器中最小值
     *
     * @param year
     * @param month
     * @param day
     */
    public void setMinDate(int year, int month, int day) {
        // Mirrors setMaxDate for the lower bound; the selected values are not read back from the
        // wheels here.
        setMinYear(year);
        this.minMonth = month;
        this.minDay = day;
        updateMonth();
        updateDay();
    }

    /**
     * 设置当前所选的年
     *
     * @param year
     */
    public void setYear(int year) {
        // Sets only the field and the wheel; month and day ranges are not recomputed and the
        // listener is not called, whereas setDate does the full update.
        this.selectYear = year;
        yearPicker.setValue(year);
    }

    /**
     * Only the year wheel bound changes; month and day ranges wait for the next updateMonth or
     * updateDay.
     */
    public void setMinYear(int year) {
        this.minYear = year;
        yearPicker.setMinValue(year);
    }

    public void setMaxYear(int year) {
        this.maxYear = year;
        yearPicker.setMaxValue(year);
    }

    public int getYear() {
        // The getters read the wheels, not the select fields.
        return yearPicker.getValue();
    }

    /**
     * 设置当前所选的月
     *
     * @param month
     */
    public void setMonth(int month) {
        this.selectMonth = month;
        monthPicker.setValue(month);
    }

    /**
     * Sets the month wheel bound whatever year is selected; the next updateMonth replaces it based
     * on minYear.
     */
    public void setMinMonth(int month) {
        this.minMonth = month;
        monthPicker.setMinValue(month);
    }

    public void setMaxMonth(int month) {
        this.maxMonth = month;
        monthPicker.setMaxValue(month);
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    /**
     * 设置选择的天
     *
     * @param day
     */
    public void setDay(int day) {
        this.selectDay = day;
        dayPicker.setValue(day);
    }

    /**
     * As with setMinMonth, the next updateDay resets this bound to 1 unless the selection sits at
     * the minimum year and month.
     */
    public void setMinDay(int day) {
        minDay = day;
        dayPicker.setMinValue(day);
    }

    public void setMaxDay(int day) {
        maxDay = day;
        dayPicker.setMaxValue(day);
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    @Override
    public String toString() {
        // Built from the stored fields rather than from the wheels.
        return "\nSelectDate: " + selectYear + "-" + selectMonth + "-" + selectDay +
                "\n  MaxDate: " + maxYear + "-" + maxMonth + "-" + maxDay +
                "\n  MinDate: " + minYear + "-" + minMonth + "-" + minDay;
    }
}
