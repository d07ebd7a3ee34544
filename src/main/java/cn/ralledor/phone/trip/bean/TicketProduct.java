/*
 * Holds one ticket product listing as public text fields with no accessors or logic, and can pass
 * through Java serialization.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;

public class TicketProduct implements Serializable{

	/**
	 * Java serialization compares this value when reading an object back. Keeping it at 1L lets
	 * streams written before a field change still load, with fields absent from the stream left
	 * null.
	 */
	private static final long serialVersionUID = 1L;
	public String _id;
	public String gender;
	public String scenicIntro_url;
	public String goodsCode;
	public String goodsSeatCode;
	public String resourceId;
	public String fromWhere;
	public String reservation;
	public String aLiData;
	public String baiduLatitude;
	public String baiduLongitude;
	public String disCount;
	public String distance;
	public String filePath;
	public String filetype;
	public String floorPrice;
	public String goodsId;
	public String goodsName;
	public String goodsType;
	public String goodsZone;
	public String googleLatitude;
	public String googleLongitude;
	public String h5ALiDetailLink;
	public String hyperLink;
	public String imgUrl;
	public String key;
	public String lvIamgeUrl;
	public String lvMarketPrice;
	public String lvProductId;
	public String lvProductThemes;
	public String lvSellPrice;
	public String marketPrice;
	public String minPrice;
	public String rate;
	public String sId;
	public String scenicCity;
	public String scenicId;
	public String scenicLevel;
	public String scenicName;
	public String scenicXian;
	public String siteId;
	public String summary;

}
