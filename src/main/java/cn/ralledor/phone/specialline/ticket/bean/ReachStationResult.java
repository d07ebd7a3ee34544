/*
 * List of ReachStation entries plus a count held as a string; the count is not derived from the
 * list size, so the two can differ.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.util.List;

public class ReachStationResult {
	 private List<ReachStation> reachstations;
	 private String count;
	public List<ReachStation> getReachstations() {
		return reachstations;
	}
	public void setReachstations(List<ReachStation> reachstations) {
		this.reachstations = reachstations;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	 
}
