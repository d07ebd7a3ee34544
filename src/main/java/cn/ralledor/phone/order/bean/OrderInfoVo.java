/*
 * Holds one order row from an order list, including nested transfer legs, and turns its business
 * code, ordertype and integer clientorderstate into the yes-or-no checks the list needs. The
 * constructor sets only business, orderno and state; every other field stays null or false until
 * filled elsewhere.
 */
package cn.ralledor.phone.order.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;

public class OrderInfoVo {

    public String clientorderstateval;
    public String contactname;
    public String contactphone;
    public String createtime;
    public String departtime;
    public String from;
    public String isNewETicket;
    public String isbook;
    public String isunderlineorder;
    public String netticketno;
    public String orderproductname;
    public String ordertype;//标识: "1" 抢票订单
    public String totalprice;
    public List<OrderInfoVo> transferorderlist;
    public String transferorderno;//是否是换乘
    public String transfersort;//是否是换乘
    public String updatetime;
    public String userid;

    public boolean isShowBannerTime;
    public boolean isshoweticket = false;// 默认为false
    public String business;
    public String orderno;
    public int clientorderstate;

    public OrderInfoVo(String business, String orderno, int state) {
        this.business = business;
        this.orderno = orderno;
        this.clientorderstate = state;
    }

    /**
     * 是否进入抢票详情页: 抢票订单且状态不为1、7、8、9
     *
     * @return
     */
    public boolean goTrainGrabDetailPage() {
        // For example, a grab order (ordertype "1") in state 2 opens the grab detail page, but the
        // same order in state 8 does not.
        boolean isGrab = isGrabOrder();
        int state = this.clientorderstate;
        return isGrab && state != 1 && state != 7 && state != 8 && state != 9;
    }

    /**
     * 是已经取消退票状态
     *
     * @return true: 是, false:不是
     */
    public boolean isCancelState() {
        if (this.clientorderstate == 3 || this.clientorderstate == 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是不是抢票订单
     *
     * @return
     */
    public boolean isGrabOrder() {
        return "1".equals(ordertype);
    }

    /**
     * 是不是火车票订单
     *
     * @return
     */
    public boolean isHcpOrder() {
        return "train".equals(business);
    }

    public boolean isHighLightState() {
        return (0 == this.clientorderstate || 1 == this.clientorderstate || 2 == this.clientorderstate || 8 == this.clientorderstate || 35 == this.clientorderstate);
    }

    public boolean isQcp() {
        return "bus".equals(business);
    }

    public boolean isTransferOrder() {
        // True when both transfer fields are non-empty, or when business contains "transfer"
        // anywhere; a null business counts as empty.
        return (StringUtils.isNotEmpty(transferorderno) && StringUtils.isNotEmpty(transfersort)) || StringUtils.nullToEmpty(business).contains("transfer");
    }

    public boolean isZx() {
        // Seven business codes form this group, and showETicket treats all of them alike.
        return "zx".equals(business) || "bs".equals(business) || "dzbs".equals(business) || "cjkc".equals(business) || "gtbs".equals(business) || "xybs".equals(business) || "jcbs".equals(business);
    }

    // 是否显示电子票
    public boolean showETicket() {
        // Only states 8 and 35 can show an e-ticket: the zx group always does, bus orders follow
        // isshoweticket, and every other business gets false.
        if (8 == this.clientorderstate || 35 == this.clientorderstate) {
            if (isZx()) {
                return true;
            } else if (isQcp()) {
                return isshoweticket;
            }
        }

        return false;
    }

    /**
     * 待支付状态
     *
     * @return
     */
    public boolean waitPayState() {
        if (this.clientorderstate == 0) {
            return true;
        } else {
            return false;
        }
    }

}
