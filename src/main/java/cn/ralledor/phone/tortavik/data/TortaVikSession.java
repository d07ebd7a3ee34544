/*
 * Plain static fields with no locking or reset; every reference starts null, so a screen reading
 * one must cope with null until an earlier screen has set it.
 */
package cn.ralledor.phone.tortavik.data;

import cn.ralledor.phone.tortavik.bean.CityVO;
import cn.ralledor.phone.tortavik.bean.DepartStation;

/**
 * 城际用车的选择状态，在首页、选线、起终点和下单页面之间共享。
 */
public class TortaVikSession {
    /** 出发城市 */
    public static CityVO startCity;
    /** 上次定位到的开通城市 */
    public static CityVO lastCity;
    /** 上车点列表里切换到的城市 */
    public static CityVO selectedCity;
    public static String cityCode;
    /** 到达城市名 */
    public static String reachCityName;
    /** 上车点 */
    public static DepartStation startStation;
    /** 下车点 */
    public static DepartStation reachStation;
}
