/*
 * Holds a live position report: top-level location fields, fee, distance and order status, plus a
 * nested Terminal with its own Location.
 */
package cn.ralledor.phone.taxi.bean;

public class DPSameShow {
	public String accuracy;
	public String direction;
	public String height;
	public String latitude;
	public String longitude;
	public String speed;
	/**
	 * Terminal and Location are inner classes, so each instance needs an enclosing instance to be
	 * created.
	 */
	public class Terminal {
		public Long createtime;
		public Long locatetime;
		public String desc;
		public String name;
		public Long tid;
		public class Location {
			public String accuracy;
			public String direction;
			public String height;
			/**
			 * Distances are Long here and at the top level, so they can be null, unlike a
			 * primitive long.
			 */
			public Long distance;
			public String latitude;
			public String longitude;
			public String speed;
			public String keyvaluetrack;
		}

		public Location location;
	}

	public Terminal terminal;

	public String currfee;

	public String keyvaluetrack;
	public Long distance;
	public String orderStatus;

}
