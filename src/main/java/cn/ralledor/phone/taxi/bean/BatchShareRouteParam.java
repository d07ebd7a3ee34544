/*
 * Serializable pair of strings, an id and an isautoshare flag, set at construction and changeable
 * through setters.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;

public class BatchShareRouteParam implements Serializable {
	private String id;
	/**
	 * Kept as a String rather than a boolean; nothing here limits its values.
	 */
	private String isautoshare;
	
	public BatchShareRouteParam(String id, String isautoshare) {
		this.id=id;
		this.isautoshare=isautoshare;
	}
	
	public String getId() {
		return id;
	}

	public String getIsautoshare() {
		return isautoshare;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsautoshare(String isautoshare) {
		this.isautoshare = isautoshare;
	}

}
