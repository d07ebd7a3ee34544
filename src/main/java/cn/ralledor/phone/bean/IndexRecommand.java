/*
 * Serializable record for one home-page recommendation; every text field defaults to an empty
 * string, so an unset value shows as blank.
 */
package cn.ralledor.phone.bean;

import java.io.Serializable;

/**
 * 首页推荐
 * 
 * 
 */
public class IndexRecommand implements Serializable{
	/**
	 * Fixed version id for Java serialization of this class.
	 */
	private static final long serialVersionUID = 1L;
	
	public String businesstype="";  //业务类型
	public String productname="";//产品名字
	public String lowestprice="";  //内容价格 
	public String productimage="";  //图片链接地址
	public String productdetail="";  //内容描述
	public String productsummary="";//图片摘要

}
