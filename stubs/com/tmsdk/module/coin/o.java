// Stand-in for the coin-task service of Tencent's TMSDK (obfuscated name kept); no registry serves
// the SDK. The stand-in has no tasks and no coins.
package com.tmsdk.module.coin;

public interface o {
}
