/*
 * One selectable refund reason, as a code and a display name.
 */
package cn.ralledor.phone.around.order.bean;

import cn.ralledor.phone.app.util.StringHelper;

import java.io.Serializable;

public class RefundReason implements Serializable{

	public String code;
	public String name;
	/**
	 * Returns name through StringHelper.emptyIfNull, so views that render this object via toString
	 * show the name.
	 */
	public String toString(){
		return StringHelper.emptyIfNull(name);
	}
}
