/*
 * Describes one price row with public fields for the texts, the count and two display flags. The
 * setters return this, so a row can be built in one expression, e.g. new OrderPayPriceItem("Fare",
 * "20.00", 2).setHighLight(true).setHideCount(true).
 */
package cn.ralledor.phone.common.bean;

public class OrderPayPriceItem {
    public String lefttitle;
    /**
     * 中划线价格
     */
    public String midlineprice;


    public String subtitle;
    public boolean highLight = false;
    public boolean hideCount = false;
    public String price;
    public String priceflag;
    public int count;

    public OrderPayPriceItem() {
    }

    /**
     * Leaves subtitle, priceflag and midlineprice null and both flags false until the chained
     * setters are called.
     */
    public OrderPayPriceItem(String lefttitle, String price, int count) {
        this.lefttitle = lefttitle;
        this.price = price;
        this.count = count;
    }

    /**
     * Returns this so calls can be chained; because the fields are public, direct assignment has
     * the same effect but cannot be chained.
     */
    public OrderPayPriceItem setPriceflag(String priceflag) {
        this.priceflag = priceflag;
        return this;
    }

    public OrderPayPriceItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }
    public OrderPayPriceItem setHideCount(boolean hideCount) {
        this.hideCount = hideCount;
        return this;
    }

    public OrderPayPriceItem setHighLight(boolean highLight) {
        this.highLight = highLight;
        return this;
    }

    public OrderPayPriceItem setMidlineprice(String midlineprice) {
        this.midlineprice = midlineprice;
        return this;
    }

}
