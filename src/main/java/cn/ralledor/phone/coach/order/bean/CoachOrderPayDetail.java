/*
 * Holds one row of an order's payment breakdown: a left-hand title, a quantity and a price string,
 * plus optional extras. The three-argument constructor fills the core fields, and each setter
 * returns the same instance so the extras can be chained onto the construction.
 */
package cn.ralledor.phone.coach.order.bean;

public class CoachOrderPayDetail{
    public String lefttitle;//左边标题
    public int count;//数量
    public String price;//金额
    public String priceflag;
    public String midlineprice;
    public String subtitle;//左侧下标题

    public CoachOrderPayDetail(){
    }

    public CoachOrderPayDetail(String lefttitle, String price, int count){
        this.lefttitle = lefttitle;
        this.price = price;
        this.count = count;
    }
    public CoachOrderPayDetail setPriceflag(String priceflag){
        this.priceflag = priceflag;
        return this;
    }
    public CoachOrderPayDetail setMidlineprice(String midlineprice){
        this.midlineprice = midlineprice;
        return this;
    }
    public CoachOrderPayDetail setSubtitle(String subtitle){
        this.subtitle = subtitle;
        return this;
    }

}
