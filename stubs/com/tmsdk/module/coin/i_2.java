// Stand-in for one retained coin task of Tencent's TMSDK (obfuscated name kept): e is its title, f
// its icon url. No registry serves the SDK.
package com.tmsdk.module.coin;

public class i_2 {
    public String e;
    public String f;
}
