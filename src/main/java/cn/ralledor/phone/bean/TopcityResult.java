/*
 * Combines a count, a list of top cities and a map from a string key to lists of DepartCity.
 */
package cn.ralledor.phone.bean;

import java.util.List;
import java.util.Map;

public class TopcityResult {
	public String count;
	public List<Topcity> topcities;
	public Map<String, List<DepartCity>> letters;
}
