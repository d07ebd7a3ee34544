// Stand-in for ReverseGeoCodeResult of the Baidu map SDK: the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;

    public String getAddress() {
        return address;
    }
}
