/*
 * Serializable identifiers for a ticket in an order: product, goods and SKU ids, plus goods name
 * and depart date.
 */
package cn.ralledor.phone.ztc.order.bean;

import java.io.Serializable;

public class TicketInfoForOrder implements Serializable{
        public String lvProductId;
        public String lvgoodsId;
        public String departdate;
        public String goodsName;
        public String SkuId;
}
