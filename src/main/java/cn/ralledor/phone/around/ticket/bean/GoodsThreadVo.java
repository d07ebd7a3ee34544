/*
 * Holds one goods listing record as public string fields, covering ids, image, time added, hot
 * flag, prices, link, file path and clicks, with no behavior or checks.
 */
package cn.ralledor.phone.around.ticket.bean;

public class GoodsThreadVo {
  public String goodsId;
  public  String lvProductId;
  public  String goodsType;
  public  String goodsImage;
  public  String addTime;
  public  String isHot;
  public  String distCity;
  public  String disCount;
  public  String siteId;
  public  String goodsName;
  public  String minPrice;
  public  String floorPrice;
  public  String marketPrice;
  public  String hyperLink;
  public  String lvScenicId;
  public  String filePath;
  public  String clicks;

}
