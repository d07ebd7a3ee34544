/*
 * Plain holder for an estimated route's distance, duration and traffic condition. Each is kept as
 * a String in two forms, a plain field and a matching "val" field. The getters and setters only
 * store and return the values, with no conversion or checks.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

public class EstimateDirection {
	// 推算路线途中里程
	private String distance;

	// 推算路线的预计用时
	private String duration;

	// 推算路线的预计用时(数值)
	private String durationval;

	// 推算路线的预计途中里程(数值)
	private String distanceval;

	/**
	 * As with distance and duration, the traffic condition has a plain field and a "val" field.
	 * Nothing links the pair, so a caller must set both.
	 */
	private String traffic_condition;
	private String traffic_conditionval;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getDistanceval() {
		return distanceval;
	}

	public void setDistanceval(String distanceval) {
		this.distanceval = distanceval;
	}

	public String getDurationval() {
		return durationval;
	}

	public void setDurationval(String durationval) {
		this.durationval = durationval;
	}

	public String getTraffic_condition() {
		return traffic_condition;
	}

	public void setTraffic_condition(String traffic_condition) {
		this.traffic_condition = traffic_condition;
	}

	public String getTraffic_conditionval() {
		return traffic_conditionval;
	}

	public void setTraffic_conditionval(String traffic_conditionval) {
		this.traffic_conditionval = traffic_conditionval;
	}
}
