/*
 * Carries whether the looked-up city is open, the start fences, whether the start is inside one,
 * and nearby stations.
 */
package cn.ralledor.phone.tortavik.bean;

import java.util.List;

/**
 * 线路查询预估查询出来的，对应的城市是否开通
 */
public class ValidateCityOpened {

	/**
	 * A boolean defaults to false, so a missing value reads as not opened.
	 */
	public boolean isOpened;//true:已开通 false：未开通，从未开通城市跳到开通的

    //设虚拟城市code为000000时不用显示信息
    public CityVO city;

    //起点的围栏
    public List<FenceMapInfo> fenceList;

    //标记起点是否在围栏上， true 在围栏上，false:不在围栏上
    public boolean inFence;

    //离你最近的车站
    public DepartStation nearStation;

    /**
     * 提示的文案主题
     */
    public String infoText;

    public String currentLocationText;

    public List<DepartStation> stationList;

}
