/*
 * Holds a reason text with a checked flag, and treats two instances as equal when their reason
 * texts match.
 */
package cn.ralledor.phone.trip.bean;

/**
 * 旅游退票理由实体对象
 *
 */
public class TripReason {
	private boolean checked;
	private String reason;
	public TripReason() {
		
	}
	public TripReason(boolean checked, String reason) {
		super();
		this.checked = checked;
		this.reason = reason;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public boolean getChecked() {

		return checked;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getReason() {
		return reason;
	}
	/**
	 * checked is ignored, so new TripReason(true, "x") equals new TripReason(false, "x"), and two
	 * null reasons are equal. List.contains or indexOf therefore finds an entry whatever its
	 * checked state.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof TripReason){
			String otherReason = ((TripReason) o).getReason();
			if(getReason() == null ? otherReason == null : getReason().equals(otherReason)){
				return true;
			}
			
		}
		return false;
	}
}
