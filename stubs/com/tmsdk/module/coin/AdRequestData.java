// Stand-in for an ad request of Tencent's TMSDK coin module: b is the ad position, d the position
// list. No registry serves the SDK.
package com.tmsdk.module.coin;

import java.util.List;

public class AdRequestData {
    public int b;
    public List d;
}
