package cn.ralledor.phone.around.order.bean;

/**
 * 商品评论
 * 
 * 
 */
public class GoodsComment{
	
	//评论内容
	public String content;
	
	//格式化时间
	public String formatTime;
	
	//出发城市
	public String distCity;
	
	//评论星级
	public String commentLevel;
	
}
