package com.norderia.parents.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A name and number pair built locally from the instruction parameters; Parcelable because the
 * phone book list is handed to the editor through an Intent.
 */
public class PhoneBean implements Parcelable {

    private String name;
    private String phone;

    /**
     * Used when entries are built locally; the Parcel constructor is only for CREATOR.
     */
    public PhoneBean() {
    }

    /**
     * Reads name, then phone, the same order writeToParcel writes them.
     */
    protected PhoneBean(Parcel in) {
        name = in.readString();
        phone = in.readString();
    }

    public static final Creator<PhoneBean> CREATOR = new Creator<PhoneBean>() {
        @Override
        public PhoneBean createFromParcel(Parcel in) {
            return new PhoneBean(in);
        }

        @Override
        public PhoneBean[] newArray(int size) {
            return new PhoneBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Setters exist because entries are filled field by field from the instruction parameters.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
    }

}
