package cn.ralledor.phone.order.bean;

import java.io.Serializable;

public class GoodsCommentVo implements Serializable {
    private static final long serialVersionUID = 1L;
    // 1：免费(含义：免费购票资格)
    // 2：免排队(含义：免排队购票资格)
    // 3：提前购票(含义：提前购票资格)
    // 4：改签
    // 5：高铁车站候车厅休息(含义：高铁候车休息(机场候车休息/高铁候车室休息))
    // 6：8->6(购买五折卡含义：({0}))
    // 7：享受8折优惠(含义：享<br>受{0}折优惠)
    // 8：猜价(含义：{0})
    // 9：保险(含义：{0})
    // 10：减30(含义：{0})
    public int type;
    /**
     * type holds one of the codes listed above; msg holds its matching text.
     */
    public String msg;
    public String distCity;//区间地区码
}
