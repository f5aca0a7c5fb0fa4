/*
 * Carries a device's name, photo address, IMEI and bind flag, and can be passed between Android
 * components as a Parcelable. Equality and hashing use all four fields, so two beans with the same
 * values count as one entry in sets and maps. The bind flag is stored as an int, and isBind
 * reports bound only when it equals 1.
 */
package com.norderia.parents.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Objects;

public class BindDeviceBean implements Parcelable {

    private String name;
    private String photoAddr;
    private String imei;
    private int isBind;

    /**
     * Fields are read in the same order writeToParcel writes them: name, photoAddr, imei, then
     * isBind. Changing one order without the other mixes up the values.
     */
    protected BindDeviceBean(Parcel in) {
        name = in.readString();
        photoAddr = in.readString();
        imei = in.readString();
        isBind = in.readInt();
    }

    public static final Creator<BindDeviceBean> CREATOR = new Creator<BindDeviceBean>() {
        @Override
        public BindDeviceBean createFromParcel(Parcel in) {
            return new BindDeviceBean(in);
        }

        @Override
        public BindDeviceBean[] newArray(int size) {
            return new BindDeviceBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoAddr() {
        return photoAddr;
    }

    public void setPhotoAddr(String photoAddr) {
        this.photoAddr = photoAddr;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    /**
     * Any value other than 1, such as 0 or 2, reads as not bound.
     */
    public boolean isBind() {
        return this.isBind == 1;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        BindDeviceBean that = (BindDeviceBean) obj;

        // Objects.equals treats two null names, or two null addresses, as equal.
        if (!Objects.equals(name, that.getName()) || !Objects.equals(photoAddr, that.getPhotoAddr())) {
            return false;
        }
        if (!Objects.equals(imei, that.getImei()) || isBind != that.getIsBind()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal beans always get equal hash codes.
        return Objects.hash(name, photoAddr, imei, isBind);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(photoAddr);
        dest.writeString(imei);
        dest.writeInt(isBind);
    }

}
