/*
 * Holds LocationVO lists keyed by string in the letters map, with no other fields.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.util.List;
import java.util.Map;

public class LocationResult {

	public Map<String, List<LocationVO>> letters;
	
}
