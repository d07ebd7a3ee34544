/*
 * Holds a ticket product's id, image, name, floor price and detail-link fields as strings.
 */
package cn.ralledor.phone.around.ticket.bean;

public class TicketProductVo {
  public String goodsId;
  public String goodsImage;
  public String goodsName;
  public String floorPrice;
  public String h5ALiDetailLink;
  public String aLiData;
}
