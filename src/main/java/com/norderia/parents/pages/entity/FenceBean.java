package com.norderia.parents.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * School fence; Parcelable because the list hands it to the fence map screen. A "circle" fence
 * uses latitude/longitude and radius, any other type is a polygon given by point.
 */
public class FenceBean implements Parcelable {

    private String type;//circle / polygon
    /**
     * Radius in metres as an integer string; callers parse it.
     */
    private String radius;
    private int scale;//地图缩放级别
    private double latitude;
    private double longitude;
    private List<PointBean> point;
    private String geozoneName;
    private String address;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side alone
     * shifts and corrupts every field after the change.
     */
    protected FenceBean(Parcel in) {
        type = in.readString();
        radius = in.readString();
        scale = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // Returns null when a null list was written, so getPoint can be null after the fence is
        // unparcelled.
        point = in.createTypedArrayList(PointBean.CREATOR);
        geozoneName = in.readString();
        address = in.readString();
    }

    /**
     * The fence map screen rebuilds the fence from the Intent through this creator.
     */
    public static final Creator<FenceBean> CREATOR = new Creator<FenceBean>() {
        @Override
        public FenceBean createFromParcel(Parcel in) {
            return new FenceBean(in);
        }

        @Override
        public FenceBean[] newArray(int size) {
            return new FenceBean[size];
        }
    };

    public String getType() {
        return type;
    }

    public String getRadius() {
        return radius;
    }

    public int getScale() {
        return scale;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Only read for a non-circle fence; a circle uses latitude, longitude and radius instead.
     */
    public List<PointBean> getPoint() {
        return point;
    }

    public String getGeozoneName() {
        return geozoneName;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Order type, radius, scale, latitude, longitude, point, geozoneName, address must stay in
     * step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(radius);
        dest.writeInt(scale);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // Writes a length, then each PointBean through its own writeToParcel. A null list is
        // written as -1 and comes back as null.
        dest.writeTypedList(point);
        dest.writeString(geozoneName);
        dest.writeString(address);
    }

    /**
     * One corner of a polygon fence.
     */
    public static class PointBean implements Parcelable {

        private double latitude;
        private double longitude;

        /**
         * Latitude first, then longitude, the same order writeToParcel uses.
         */
        protected PointBean(Parcel in) {
            latitude = in.readDouble();
            longitude = in.readDouble();
        }

        public static final Creator<PointBean> CREATOR = new Creator<PointBean>() {
            @Override
            public PointBean createFromParcel(Parcel in) {
                return new PointBean(in);
            }

            @Override
            public PointBean[] newArray(int size) {
                return new PointBean[size];
            }
        };

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
        }

    }

}
