/*
 * Renders a weekly timetable with one row per class section: a section label and one cell for each
 * day from Monday to Sunday. Rows alternate between two background shades by adapter position
 * parity, with one colour pair for the label and another for the day cells. The section number is
 * written in Chinese numerals by transToChines, which joins the results of tenToChines and
 * digitsToChines, and is then placed into a string resource.
 */
package com.norderia.parents.pages.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.ClassScheduleBean;

public class ClassScheduleRecyclerAdapter extends BaseQuickAdapter<ClassScheduleBean, BaseViewHolder> {
    /**
     * Label shades; index 0 serves even positions and index 1 odd ones.
     */
    private int[] sectionRes = new int[]{R.color.blue_195096FF, R.color.blue_305096FF};
    /**
     * Day cell shades, chosen by the same parity index as the label.
     */
    private int[] dayRes = new int[]{R.color.white, R.color.gray_F2F4F8};

    public ClassScheduleRecyclerAdapter() {
        super(R.layout.adapter_class_schedule);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassScheduleBean item) {
        // Positions 0 and 2 share index 0, positions 1 and 3 share index 1, giving striped rows.
        int index = helper.getAdapterPosition() % 2 == 0 ? 0 : 1;
        helper.setText(R.id.tv_class_schedule_section, getContext().getString(R.string.section, transToChines(item.getSection())));
        helper.setBackgroundResource(R.id.tv_class_schedule_section, sectionRes[index]);

        helper.setText(R.id.tv_class_schedule_monday, item.getMonday());
        helper.setBackgroundResource(R.id.tv_class_schedule_monday, dayRes[index]);

        helper.setText(R.id.tv_class_schedule_tuesday, item.getTuesday());
        helper.setBackgroundResource(R.id.tv_class_schedule_tuesday, dayRes[index]);

        helper.setText(R.id.tv_class_schedule_wednesday, item.getWednesday());
        helper.setBackgroundResource(R.id.tv_class_schedule_wednesday, dayRes[index]);

        helper.setText(R.id.tv_class_schedule_thursday, item.getThursday());
        helper.setBackgroundResource(R.id.tv_class_schedule_thursday, dayRes[index]);

        helper.setText(R.id.tv_class_schedule_friday, item.getFriday());
        helper.setBackgroundResource(R.id.tv_class_schedule_friday, dayRes[index]);

        helper.setText(R.id.tv_class_schedule_saturday, item.getSaturday());
        helper.setBackgroundResource(R.id.tv_class_schedule_saturday, dayRes[index]);

        helper.setText(R.id.tv_class_schedule_sunday, item.getSunday());
        helper.setBackgroundResource(R.id.tv_class_schedule_sunday, dayRes[index]);
    }

    /**
     * Handles 0 to 99; 100 and above return an empty string, and a negative number falls to
     * digitsToChines's default, which is also empty.
     */
    private String transToChines(int number) {
        if (number < 10) {
            return digitsToChines(number, true);
        } else if (number < 100) {
            int ten = (number / 10) % 10;
            int ge = number % 10;
            // For 23, ten is 2 and ge is 3, giving the tens word for 2 followed by the digit 3;
            // for 10, ge is 0 and digitsToChines(0, false) adds nothing, so only the tens word
            // remains.
            return tenToChines(ten) + digitsToChines(ge, false);
        } else {
            return "";
        }
    }

    /**
     * 数字(0~9)转为中文
     *
     * @param digits 数字(0~9)
     * @return 返回中文
     */
    private String digitsToChines(int digits, boolean isOneDigit) {
        switch (digits) {
            case 0:
                // Zero is written only for a single-digit number; in a two-digit number such as 20
                // the trailing zero is omitted.
                return isOneDigit ? "零" : "";
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            default:
                return "";
        }
    }

    /**
     * 数字(10~90)转为中文
     *
     * @param tens 整十
     * @return 返回中文
     */
    private String tenToChines(int tens){
        // Called with the tens digit (1 to 9), not the multiple of ten; any other value gives an
        // empty string.
        switch (tens) {
            case 1:
                return "十";
            case 2:
                return "二十";
            case 3:
                return "三十";
            case 4:
                return "四十";
            case 5:
                return "五十";
            case 6:
                return "六十";
            case 7:
                return "七十";
            case 8:
                return "八十";
            case 9:
                return "九十";
            default:
                return "";
        }
    }
}
