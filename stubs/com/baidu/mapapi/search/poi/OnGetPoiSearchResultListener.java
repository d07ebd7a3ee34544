// Stand-in for OnGetPoiSearchResultListener of the Baidu map SDK: receives place-search
// results.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
