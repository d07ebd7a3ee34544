/*
 * Holds static ids for ad positions and enables an ad only if its id appears in shanHuAdPositions.
 * shanhuEnable also requires ShanhuUtil.sdkInitialized, while bxmEnable checks the same list
 * without that condition. A null or empty list disables every position.
 */
package com.ad.shanhu;

import java.util.List;

/**
 * 广告位配置
 */
public class AppAdConfig {

    //珊瑚广告
    public static int AD_SHANHU_SPLASH = 1;//闪屏广告
    public static int AD_SHANHU_HOME_HOME = 2;//首页广告
    public static int AD_SHANHU_HOME_ORDER = 3;//订单广告
    public static int AD_SHANHU_HOME_SELF = 4;//个人中心广告
    public static int AD_SHANHU_COACH_LIST_CENTER = 5;//班车列表广告

    //BxmAd广告
    public static int AD_BXM_HOME_MINE_CENTER = 9;//BXM我的中心广告
    public static int AD_BXM_HOME_ORDER_CENTER = 8;//BXM订单中心广告
    public static int AD_BXM_HOME_FLOAT_ICON = 7;//BXM悬浮窗广告

    //广告测试开关
    public static boolean isTest = false;

    /**
     * 已开启的广告位列表
     */
    public static List<Integer> shanHuAdPositions;

    public static boolean shanhuEnable(int value){
        if(!ShanhuUtil.sdkInitialized){
            return false;
        }
        // A null list and an empty list both return false, before contains is called.
        if (shanHuAdPositions!= null&&shanHuAdPositions.size()>0){
            return shanHuAdPositions.contains(value);
        }
        return false;
    }


    public static boolean bxmEnable(int value){
        if (shanHuAdPositions!= null&&shanHuAdPositions.size()>0){
            return shanHuAdPositions.contains(value);
        }
        return false;
    }


}
