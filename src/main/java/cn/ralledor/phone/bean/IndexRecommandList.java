/*
 * Wraps a status, a message and the recommendation list; the list starts empty rather than null,
 * so it can be iterated without a null check.
 */
package cn.ralledor.phone.bean;

import java.util.ArrayList;
import java.util.List;

public class IndexRecommandList {

	public String status = "";
	public String message = "";
	public List<IndexRecommand> recommends = new ArrayList<IndexRecommand>();

}
