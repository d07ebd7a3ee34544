// Stand-in for BDLocationListener of the Baidu location SDK: receives positions.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
