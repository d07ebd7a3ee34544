/*
 * Carries one ticket product as a Serializable bean made only of public String instance fields and
 * no methods, so any code can read or overwrite any value, and nothing is checked or parsed here.
 */
package cn.ralledor.phone.common.bean;

import java.io.Serializable;

/**
 *
 * 景区门票Bean
 */
public class TicketProduct implements Serializable {
	/**
	 * Fixed at 1L, so serialized instances stay readable after compatible field changes; changing
	 * this number makes previously serialized objects fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	public String goodsId;
	public String goodsName;
	public String goodsZone;
	public String filetype;
	public String rate;
	public String imgUrl;
	public String filePath;
	/**
	 * marketPrice, floorPrice and the later minPrice, lvSellPrice and lvMarketPrice are
	 * independent strings; nothing here relates them or turns them into numbers.
	 */
	public String marketPrice;
	public String floorPrice;
	public String goodsType;
	public String disCount;
	public String sId;
	public String aLiData;
	public String key;
	public String _id;
	public String siteId;
	/**
	 * 景区名称
	 */
	public String scenicName;
	/**
	 * 景区ID
	 */
    public String scenicId;
	/**
	 * 星级
	 */
    public String scenicLevel;
	/**
	 * 城市Name
	 */
    public String scenicCity;
	/**
	 * 县名Name
	 */
    public String scenicXian;
	/**
	 * 中国谷歌经度
	 */
    public String googleLongitude;
	/**
	 * 中国谷歌纬度
	 */
    public String googleLatitude;
	/**
	 * 百度经度
	 */
    public String baiduLongitude;
	/**
	 * 百度纬度
	 */
    public String baiduLatitude;
	/**
	 * 距离城市中心
	 */
    public String distance;
	/**
	 * 最低价
	 */
    public String minPrice;
	/**
	 * 摘要
	 */
    public String summary;
	/**
	 * H5详情地址
	 */
    public String h5ALiDetailLink;
	/**
	 * PC详情地址
	 */
    public String hyperLink;
	/**
	 * 合作方产品编号
	 */
	public String lvProductId;
	/**
	 * 合作方价格
	 */
	public String lvSellPrice;
	/**
	 * 合作方市场价
	 */
	public String lvMarketPrice;
	/**
	 * 合作方主题分类
	 */
	public String lvProductThemes;
	/**
	 * 合作方图片路径
	 */
	public String lvIamgeUrl;

}
