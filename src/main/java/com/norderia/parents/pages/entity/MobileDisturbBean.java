package com.norderia.parents.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * China Mobile class-time silence settings: the switch, the card's usage status, the weekdays
 * and the silence periods. The nested beans are Parcelable because the editor receives them
 * through an Intent.
 */
public class MobileDisturbBean {

    private String stealthState;//"1" 开启, "0" 关闭
    private String usageStatus;//arrears 欠费
    /**
     * The outer class is not Parcelable; only the nested beans can be put into an Intent.
     */
    private List<DayListBean> dayList;
    private List<ListBean> list;

    public String getStealthState() {
        return stealthState;
    }

    public String getUsageStatus() {
        return usageStatus;
    }

    public List<DayListBean> getDayList() {
        return dayList;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A weekday; flag tells whether it can still be chosen for a new period.
     */
    public static class DayListBean implements Parcelable {

        private String day;
        private boolean flag;

        protected DayListBean(Parcel in) {
            day = in.readString();
            // Stored as one byte; any non-zero byte reads as true.
            flag = in.readByte() != 0;
        }

        public static final Creator<DayListBean> CREATOR = new Creator<DayListBean>() {
            @Override
            public DayListBean createFromParcel(Parcel in) {
                return new DayListBean(in);
            }

            @Override
            public DayListBean[] newArray(int size) {
                return new DayListBean[size];
            }
        };

        public String getDay() {
            return day;
        }

        public boolean isFlag() {
            return flag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(day);
            // Writes 1 for true and 0 for false, the form the Parcel constructor reads back.
            dest.writeByte((byte) (flag ? 1 : 0));
        }

    }

    /**
     * A silence period: time is "HH:mm-HH:mm", days the weekdays joined by "、" and indexs the
     * server's index of the period.
     */
    public static class ListBean implements Parcelable {

        /**
         * Example: "08:00-11:30". Split on "-" for start and end, then on ":" for hours and
         * minutes.
         */
        private String time;
        /**
         * The weekdays are one string; split it on "、" to get them back one by one.
         */
        private String days;
        /**
         * A string, not an int; send it back unchanged to name this period to the server.
         */
        private String indexs;

        /**
         * Reads time, days, indexs, the same order writeToParcel writes them.
         */
        protected ListBean(Parcel in) {
            time = in.readString();
            days = in.readString();
            indexs = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getTime() {
            return time;
        }

        public String getDays() {
            return days;
        }

        public String getIndexs() {
            return indexs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
            dest.writeString(days);
            dest.writeString(indexs);
        }

    }

}
