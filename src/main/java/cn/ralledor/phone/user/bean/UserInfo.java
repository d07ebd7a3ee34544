/*
 * Holds the signed-in user's profile as a serializable bean with public fields. The shared copy
 * and the session token come from SessionStore, not from fields of this object. Nested types hold
 * linked third-party accounts and one pending unpaid order. PendingPayment.gotoPay picks the
 * payment screen for that order: a transfer order number takes priority, then the business code.
 * Each screen gets the order number as an extra.
 */
package cn.ralledor.phone.user.bean;

import android.content.Context;
import android.content.Intent;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderPayListActivity;
import cn.ralledor.phone.coach.order.ui.CoachOrderPayListActivity;
import cn.ralledor.phone.plane.ui.PlanePayOrderActivity;
import cn.ralledor.phone.specialline.order.ui.SpeciallinePayListActivity;
import cn.ralledor.phone.taxi.tortavik.ui.TortaVikWaitPayActivity;
import cn.ralledor.phone.taxi.taxi.ui.TaxiOrderDetailActivity;
import cn.ralledor.phone.taxi.ui.NetCarOrderdetailActivity;
import cn.ralledor.phone.train.train2021.ui.TrainGrabOrderPayActivity;
import cn.ralledor.phone.train.train2021.ui.TrainPayOrderActivity;
import cn.ralledor.phone.transfer.ui.TransferPayOrderActivity;

import java.io.Serializable;

import session.SessionStore;

import app.order.nav.OrderNavigator;

public class UserInfo implements Serializable {

    public String id ;
    public String username;// 账号
    public String usernickname;// 昵称
    public String realname;// 真实姓名
    public String email ;// 邮箱
    public String phonenum;// 手机号码
    public String city;// 城市
    public String userlevel ;// 用户等级
    public String userintegral;// 等级积分
    public String usergrowthvalue;// 成长值
    public String couponcount;// 优惠券数量
    public String passengercount ;// 常用乘客数量
    public String goldcoin ;// 金币个数
    public boolean isSetPassword ;// 是不是设置过密码
    public boolean attentionstatus = false;//是否关注
    public String headimageurl;//头像地址

    /** 当前会话的用户资料 */
    public static UserInfo getInstance() {
        // No instance is created here; callers get whatever SessionStore currently holds as the
        // user, and that may be null.
        return SessionStore.getInstance().getUserInfo();
    }

    /** 登录会话的凭证，未登录时为空 */
    public String getSessionid() {
        // The token is read from SessionStore rather than from a field, so every UserInfo instance
        // returns the same value.
        return SessionStore.getInstance().getClientToken();
    }

    public String getUserid() {
        return id;
    }

    public String getHeadImageUrl() {
        if (StringUtils.isNotEmpty(headimageurl) && !headimageurl.contains("http")) {
            return "https://" + headimageurl;
        }
        return headimageurl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headimageurl = headImageUrl;
    }

    public ThirdPartyMember thirdPartyMembers;//第三方账号

    public boolean hasBindWx() {
        // Only the weixin entry is checked; a bound qq entry alone does not make this true.
        return thirdPartyMembers != null && thirdPartyMembers.weixin != null;
    }

    /**
     * Starts as true, so an instance whose data never sets it reports today's check-in as done.
     */
    public boolean issignedtoday = true;//今日是否已签到
    // 证件类型
    public String cardtype;
    // 身份证号
    public String idnum;
    // 省
    public String province;
    // 区
    public String countyname;

    //取待支付订单信息
    public PendingPayment pendingPayment;

    public class ThirdPartyMember implements Serializable {
        public ThirdPart qq ;
        public ThirdPart weixin ;
    }
    public class ThirdPart implements Serializable {
        public String username;
        public String usernickname;
    }

    public class PendingPayment implements Serializable {
        public String orderno ;
        public String orderproductname ;
        public String departtime ;
        public String bussinesscode ;
        public String ordertype ;
        public String isbook;// 是否已订票
        public String transferorderno;// 中转订单号

        /**
         * Any non-empty transferorderno marks a transfer order, whatever bussinesscode says.
         */
        public boolean isTransferOrder() {
            return StringUtils.isNotEmpty(transferorderno);
        }

        public boolean isGrabOrder() {
            // Only the exact string "1" counts; null or any other ordertype is false.
            return "1".equals(ordertype);
        }

        /**
         * Does nothing for a null context. Each extra passes through nullToEmpty, so the target
         * screen never receives a null order number.
         */
        public void gotoPay(Context mContext) {
            if (mContext == null)return;
            Intent intent = new Intent();
            // Checked first: a transfer order opens the transfer screen with transferorderno, and
            // orderno is not sent.
            if (isTransferOrder()) {
                intent.setClass(mContext, TransferPayOrderActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(transferorderno));
                mContext.startActivity(intent);
                return;
            }
            // Only codes 0, 2, 5, 8, 9, 10, 11 and 12 start a screen; any other result falls
            // through every branch and nothing opens.
            int bcode = OrderNavigator.toBusinessCode(bussinesscode);
            if (bcode == 0) {
                intent.setClass(mContext, CoachOrderPayListActivity.class);
                // The coach screen is the only target that also receives isbook.
                intent.putExtra("isbook", StringUtils.nullToEmpty(isbook));
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                mContext.startActivity(intent);
            } else if (bcode == 2) {
                intent.setClass(mContext, SpeciallinePayListActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                // Only the special-line screen gets the extra "from" = "OrderList".
                intent.putExtra("from", "OrderList");
                mContext.startActivity(intent);
            } else if (bcode == 5) {//已下单订票未支付的
                // For code 5, ordertype "1" opens the grab-order payment screen; anything else
                // opens the ordinary train payment screen.
                if (isGrabOrder()) {
                    intent.setClass(mContext, TrainGrabOrderPayActivity.class);
                } else {
                    intent.setClass(mContext, TrainPayOrderActivity.class);
                }
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                mContext.startActivity(intent);
            } else if (bcode == 8) {
                intent.setClass(mContext, UseCarOrderPayListActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                mContext.startActivity(intent);
            } else if (bcode == 9) {
                intent.setClass(mContext, TortaVikWaitPayActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                mContext.startActivity(intent);
            } else if (bcode == 10) {
                intent.setClass(mContext, NetCarOrderdetailActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                mContext.startActivity(intent);
            } else if (bcode == 11) {
                intent.setClass(mContext, TaxiOrderDetailActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                mContext.startActivity(intent);
            } else if (bcode == 12) {
                intent.setClass(mContext, PlanePayOrderActivity.class);
                intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
                mContext.startActivity(intent);
            }
        }

        @Override
        public boolean equals(Object o) {
            // Equality depends on orderno alone; the other fields are ignored.
            if (o !=null&& o instanceof PendingPayment) {
                PendingPayment p = (PendingPayment) o;
                return orderno.equals(p.orderno);
            }
            return false;
        }
    }
}
