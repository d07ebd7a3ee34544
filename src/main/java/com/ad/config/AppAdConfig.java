/*
 * Global, mutable ad switches: bxmEnable reports whether a numeric ad position appears in
 * thirdPartyAdPositions, which starts null until something assigns it.
 */
package com.ad.config;

import java.util.List;

public class AppAdConfig {
    public static boolean isTest = false;
    public static List<Integer> thirdPartyAdPositions = null;
    /**首页浮动icon 7*/
    public static int AD_BXM_HOME_FLOAT_ICON = 7;
    /**订单中心 8*/
    public static int AD_BXM_HOME_ORDER_CENTER = 8;
    /**我的界面 9*/
    public static int AD_BXM_HOME_MINE_CENTER = 9;

    /**
     * Returns false when the list is null or empty; for example, with the list [7, 9], position 8
     * gives false and position 9 gives true.
     */
    public static boolean bxmEnable(int adPosi){
        if(thirdPartyAdPositions!=null && thirdPartyAdPositions.size()>0){
            return thirdPartyAdPositions.contains(adPosi);
        }
        return false;
    }

}
