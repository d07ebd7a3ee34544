// Stand-in for the coin helper of Tencent's TMSDK (obfuscated name kept); no registry serves it.
package com.tmsdk.module.coin;

public class g_2 {
}
