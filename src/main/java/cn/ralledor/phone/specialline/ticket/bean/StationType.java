/*
 * Plain serializable holder that pairs a station type code with its display name, through public
 * fields and matching getters and setters.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

/**
 * 站点类型
 */
public class StationType implements Serializable {

	public String typecode;
	public String typename;

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
