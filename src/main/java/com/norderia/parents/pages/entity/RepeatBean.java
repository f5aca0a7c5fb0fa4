/*
 * Holds a day label and three flags, checked, enabled and selected, and can be passed through a
 * Parcel. The creator builds an empty bean and fills its fields in the order writeToParcel writes
 * them. Each boolean travels as one byte, 1 for true and 0 for false.
 */
package com.norderia.parents.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RepeatBean implements Parcelable {

    private String day;
    private boolean isChecked;
    private boolean isEnable;
    private boolean isSelect;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public static final Creator<RepeatBean> CREATOR = new Creator<RepeatBean>() {
        @Override
        public RepeatBean createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor and assigns the private fields directly,
            // which the nested creator can do because it sits inside the same class.
            RepeatBean repeatBean = new RepeatBean();
            repeatBean.day = in.readString();
            // Any nonzero byte reads as true, so only 0 means false.
            repeatBean.isChecked = in.readByte() != 0;
            repeatBean.isEnable = in.readByte() != 0;
            repeatBean.isSelect = in.readByte() != 0;
            return repeatBean;
        }

        @Override
        public RepeatBean[] newArray(int size) {
            return new RepeatBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel: day, then isChecked, isEnable and isSelect.
        dest.writeString(day);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isEnable ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

}
