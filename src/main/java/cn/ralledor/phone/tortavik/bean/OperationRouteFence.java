/*
 * Holds one fence record tied to an organisation, a route and a user, with public fields that
 * callers may read or write directly; only id, orgcode, routecode and fenceflag have getters, and
 * id has no setter here.
 */
package cn.ralledor.phone.tortavik.bean;

import java.util.Date;

/*
 * 围栏实体
 */
public class OperationRouteFence{
	private static final long serialVersionUID = 3061333658804392705L;
	
	public Long id;
	public Long orgcode;
	public  String orgname;
	public  String fencename;
	public  Integer graphictype;
	/**
	 * Radius and coordinate are kept as raw text, and nothing in this class parses or checks them.
	 */
	public  String radius;
	public  String coordinate;
	public  String fenceremark;
	public  Integer isactive;
	public  Date createtime;
	public  Date updatetime;
	public  String usercode;
	public  String username;
	public  String routecode;
	public  String routename;
	public  Integer fenceflag;

	public Long getId() {
		return id;
	}

	public Long getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(Long orgcode) {
		this.orgcode = orgcode;
	}

	public String getRoutecode() {
		return routecode;
	}

	public void setRoutecode(String routecode) {
		this.routecode = routecode;
	}

	public Integer getFenceflag() {
		return fenceflag;
	}

	public void setFenceflag(Integer fenceflag) {
		this.fenceflag = fenceflag;
	}
}
