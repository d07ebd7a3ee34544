// Stand-in for the start-up options of Tencent's TMSDK coin module (obfuscated name kept, as the
// code calls it); no registry serves the SDK.
package com.tmsdk.module.coin;

public abstract class a_2 {
    public abstract String getServerAddress();
}
