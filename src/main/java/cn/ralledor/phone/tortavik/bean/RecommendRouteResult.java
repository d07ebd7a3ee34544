/*
 * Pairs the recommendation type and status codes with the recommended route itself.
 */
package cn.ralledor.phone.tortavik.bean;

/**
 * 推荐路线相关
 */
public class RecommendRouteResult {
	public String businessType;//推荐类型，1:今天和明天都有线路，2：只有明天有线路；3：没有线路4:线路查询失败
	public String status;
	public RecommendRoute recommendRoute;
}
