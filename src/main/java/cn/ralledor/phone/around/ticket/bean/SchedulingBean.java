/*
 * Holds one titled schedule section that can be serialized and rendered as text.
 */
package cn.ralledor.phone.around.ticket.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;

public class SchedulingBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public String content;
	
	
	/**
	 * Ends both title and content with a blank line, as in A\n\nB\n\n, so joined sections stay
	 * apart.
	 */
	@Override
	public String toString() {
		return StringUtils.nonNull(title) + "\n\n" + StringUtils.nonNull(content) + "\n\n";
	}
	
	
	
}
