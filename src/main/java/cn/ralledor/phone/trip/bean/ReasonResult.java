/*
 * Holds the list of refund reasons. Each has a code, a name and a checked flag for selection.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 退票原因
 */
public class ReasonResult implements Serializable {

	public List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		public String code;
		/**
		 * refundTicket takes a reason's code and name as reasonCode and reasonName.
		 */
		public String name;
		/**
		 * This starts false, and its getter is named getChecked rather than isChecked.
		 */
		public boolean checked;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean getChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
