package cn.ralledor.phone.train.ticket.bean;

/**
 * 		字段	类型	描述	备注
 * 		时间间隔	intervaltime	String	○	轮询刷新时间间隔
 * 		总时长	totaltime	String	○	所需总时间
 *
 */
public class TrainSarchWait {
	/**
	 * Both timings are Strings here, unlike the int fields in RefreshContactResult.TimeData.
	 */
	public String totaltime;
	public String intervaltime;
}
