/*
 * Serializable station value with city, station and org codes and names; toString gives the
 * station name, or "" when it is null, and formClone gives a shallow copy.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

public class BusStation implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	
	public String citycode;//城市代码
	public String cityname;//城市名称
	public String stationname="";//站点名称
	public String stationcode;//站点代码
	public String orgcode;
	public String orgname;

	
	
	public int type;//站点类型
	
	public BusStation() {}
	/**
	 * A null name is stored as "", so toString and callers see an empty name rather than null.
	 */
	public BusStation(String name) {	
		if(name!=null){
			stationname=name;
		}else{
			stationname="";
		}
	}
	
	@Override
	public String toString() {
		return stationname==null?"":stationname;
	}
	
	public BusStation formClone() {
		BusStation vo=null;
		try {
			//复制浅层的对象；
			vo=(BusStation) super.clone();
		} catch (CloneNotSupportedException e) {
			// Since the class implements Cloneable, Object.clone should not throw here; if it did,
			// this fallback copies the same seven fields, so a new field must be added here too.
			e.printStackTrace();
			//复制失败，则直接创建新对象
			vo=new BusStation();
			vo.citycode=this.citycode;
			vo.cityname=this.cityname;
			vo.stationname=this.stationname;
			vo.stationcode=this.stationcode;
			vo.orgcode=this.orgcode;
			vo.orgname=this.orgname;
			vo.type=this.type;

		}
		return vo;
	}

}
