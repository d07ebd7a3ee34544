// Stand-in for the retained-task list of Tencent's TMSDK (obfuscated name kept); no registry
// serves the SDK. There are no tasks.
package com.tmsdk.module.coin;

import java.util.ArrayList;
import java.util.List;

public class k_2 {
    public static List<i_2> a(int type) {
        return new ArrayList<>();
    }
}
