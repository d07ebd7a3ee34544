/*
 * A place as a display name and a detail text; the no-argument constructor leaves both null.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;

public class NetcarPlace implements Serializable {
	public String addressName;
	public String addressDetail;
	public NetcarPlace(){
		
	}
	public NetcarPlace(String addressName, String addressDetail) {
		this.addressName=addressName;
		this.addressDetail=addressDetail;
	}
}
