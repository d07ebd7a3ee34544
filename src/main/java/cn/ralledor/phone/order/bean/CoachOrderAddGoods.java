/*
 * Builds one add-on goods line for a coach order, either from goods already chosen for the order
 * or from a coupon's sale configuration; each constructor fills every field, so the object is
 * complete once built.
 */
package cn.ralledor.phone.order.bean;

import cn.ralledor.phone.app.util.DecimalUtils;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import cn.ralledor.phone.user.bean.UserCouponInfo;

public class CoachOrderAddGoods {
    public String goodsname;
    public String goodstype;
    public String goodsid;
    public String goodsprice;
    public String checkmode;
    public int goodsnum;
    public String goodsamount;

    public CoachOrderAddGoods(CoachOrderReady.AddedGoods goods, int divisor) {
        goodsname = goods.goodsname;
        goodstype = goods.goodstype;
        goodsid = goods.goodsid;
        goodsprice = goods.goodsprice;
        checkmode = goods.checkmode;
        goodsnum = (goods.getTrueNum(divisor));
        // The line total is computed from the price text and the quantity just derived from
        // getTrueNum, so goodsprice and goodsnum must both be set before this step.
        goodsamount = DecimalUtils.multiply2(goodsprice, goodsnum);
    }

    public CoachOrderAddGoods(UserCouponInfo.SaleConfig saleConfig) {
        goodsname = saleConfig.title;
        goodstype = saleConfig.goodstype;
        goodsid = saleConfig.goodsid;
        goodsprice = saleConfig.sale_amount;
        checkmode = saleConfig.checkmode;
        goodsnum = 1;
        goodsamount = goodsprice;
    }
}
