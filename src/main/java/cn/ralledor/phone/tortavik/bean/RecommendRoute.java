/*
 * Carries one recommended route between a start and a reach point, with its label and lowest
 * price.
 */
package cn.ralledor.phone.tortavik.bean;

/**
 * 推荐路线相关
 */
public class RecommendRoute {
	public int isRecommend;//是否有推荐直达或推荐线路 1：有直达，2：仅推荐路线，3：两者都有
	public String startname;
	public String startcode;
	public String reachname;
	public String reachcode;
	public String labeltext;//文本（例如：“机票直达”）
	public String minprice;//底价
}
