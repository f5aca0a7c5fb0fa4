// Stand-in for the map SDK: the address found for a point, with its parts.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    LatLng location;
    String address;
    AddressComponent addressDetail;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static class AddressComponent {
        /**
         * This stub's GeoCoder fills only city; the SDK fills every part from its server.
         */
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
    }
}
