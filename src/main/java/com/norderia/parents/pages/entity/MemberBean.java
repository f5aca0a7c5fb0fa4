package com.norderia.parents.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member bound to the card; type "1" is the administrator. Parcelable because the member list
 * is handed to the new-administrator screen through an Intent.
 */
public class MemberBean implements Parcelable {

    private String id;
    private String memberName;
    private String phone;
    private String type;//1 管理员

    /**
     * Reads id, memberName, phone, type, the same order writeToParcel writes them.
     */
    protected MemberBean(Parcel in) {
        id = in.readString();
        memberName = in.readString();
        phone = in.readString();
        type = in.readString();
    }

    /**
     * The new-administrator screen rebuilds each member from the Intent through this creator.
     */
    public static final Creator<MemberBean> CREATOR = new Creator<MemberBean>() {
        @Override
        public MemberBean createFromParcel(Parcel in) {
            return new MemberBean(in);
        }

        @Override
        public MemberBean[] newArray(int size) {
            return new MemberBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Compare with the string "1"; type is not an int.
     */
    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order id, memberName, phone, type must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(memberName);
        dest.writeString(phone);
        dest.writeString(type);
    }

}
