package cn.ralledor.phone.tortavik.bean;

import cn.ralledor.phone.bean.VehicleType;

import java.io.Serializable;
import java.util.List;

/**
 * 城际线路行程信息数据bean
 */
public class TortavikOperationRoute implements Serializable {

	public String operationroutecode;// 编号
	public String startname;// 出发点拼接后的名称
	public String reachname;// 到达点拼接后的名称
	public String startstationname;// 出发点-站点全名
	public String endstationname;// 到达点-站点全名
	public String showstartname;// 出发点-站点展示名称
	public String showendname;// 到达点-站点展示名称
	public String lineprice;// 价格
	public String routeremark;// 该线路的注意事项
	public String orgcode;
	public String orgname;// 公司名
	public String businesscode;
	/**
	 * A text flag, "1" or "0". Compare it as a string.
	 */
	public String stationlock;// 车站锁班 1-开启，0-关闭
	public String stationlockval;
	public String rangekm;// 里程范围
	public String minhour;// 小时范围
	public String minhourval;// 小时范围
	public String rangekmval;// 里程范围
	public String startstationcoordinate;//起始地中心坐标
	public String endstationcoordinate;//目的地中心坐标
    public String reachstationflag;//到达站是否需要领票取票
    public String departstationflag;//出发站是否需要领票取票
    
	/**
	 * No default list, so this is null until set.
	 */
	public List<VehicleType> vehicletypelist;//车型和人数 集合
	public String vehicletypedescription;//车型描述
	
	
	/**
	 * Every field stays null until it is set after construction.
	 */
	public TortavikOperationRoute(){
		
	}
	

}
