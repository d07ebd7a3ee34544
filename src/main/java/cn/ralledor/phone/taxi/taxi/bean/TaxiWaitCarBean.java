/*
 * Holds the waiting-for-car state: a status string whose values are listed on that field, a
 * waiting flag, a message and an OrderInfoBean with the full order record. Every field is a public
 * String or the nested bean, with no accessors or checks, so any of them may be null.
 * OrderInfoBean is static, so it can be built without an outer instance.
 */
package cn.ralledor.phone.taxi.taxi.bean;

import java.io.Serializable;

/**
 * 等车信息
 *
 */
public class TaxiWaitCarBean implements Serializable {
  /** 订单实体类 */
  public OrderInfoBean orderInfo;
  /** 是否等待绑定企业或者授权登录 */
  public String        isWaiting;
  /** 叫车的状态     success     叫车成功，orgchanged       叫车分点切换、wechatfreeazonefeeChanged     费用发生变化、waittingFee   等待授权登录以获取费用信息以及渠道、waittingbindenterprise 等待绑定企业、waittingpayway   等待企业选择支付方式 、waittingpayway   等待用户选择支付方式error  叫车失败 */
  public String        status;
  /** 提醒信息 */
  public String        message;
  /**
   * Kept as text; no unit or format is enforced here.
   */
  public String        second;
    public String iscoodinatecovertor;
      /**
       * 订单实体类
       */
    public static class OrderInfoBean {
        public String orderType;// 订单类型 for_now ,即时用车用车;for_later ,预约用车;for_flash_pool,拼车;
        /** 车型ID */
        public String brandid;
        /** 应付运费之和 */
        public String totalprice;
        /** userhead */
        public String userhead;
        public String useCarWay;// 用车方式：byself自己叫车；forothers代叫车；screen分屏
        public String useCarWayText;// 用车方式提示,形成提示横幅:给 ${useCarWayText} 叫车;
        public String infoText;// 当前状态的提示,如订单已关闭
        /**
         * Stored separately from passengerCount; nothing here keeps the two in step.
         */
        public String passengerNum;// 乘车人数,券显示
        public String drivercommentlevel;
        public String timeEffectType;// 时效性公式标签,如准时急用
        public String secondtext;
        public String enterpriseName;// 企业名称
        /**
         * A boolean carried as text, so test it with "true".equals(driverCanCancel), which returns
         * false for null instead of throwing.
         */
        public String driverCanCancel;// 如果true,可显示取消按钮，点击显示文案infoText，
        /**
         * A single String rather than a List; splitting it into individual passengers is left to
         * the caller.
         */
        public String passengerList;// 乘车人,券显示
        /** 如果已经绑定,businessType就是通勤用车 wycCarpoolScheduleInfoVO */
        public String businessType;
        public String jszCarFeeDetailVO;// 计时计程模块
        public String canceldutystatus;
        public String driverphone;
        public String freeCancelTime;// 免费取消倒计时,如果drivernum是空,禁止拨打电话
        public String appointdate;// 预约时间
        public String orgIncomeAmount;// 企业收入
        public String watiDeadline;// 预估送达截止时间,工作日行程分享使用
        public String complaintsStatus;// 投诉状态
        public String bottomTemplate;// 底部标签,如你正在赶往 上车点
        public String departstationname;
        public String vttypeid;
        public String parkingfee;
        public String reachcitycode;
        public String reachstationname;
        public String paystatusname;
        public String cancelfee;
        public String carpoolId;// 拼车单号
        public String realduration;
        public String orderno;
        public String predictfee;
        public String cancelDate;// 取消时间
        public String departcitycode;
        public String tollfee;
        public String flightInfo;// 航班信息提示
        /**
         * Coordinates arrive as one String each; nothing in this class splits or validates them.
         */
        public String realreachcoordinate;
        public String orgcode;
        public String serviceid;
        public String showLabelName;// 业务来源标签,如 订单来源：员工保障车
        public String departcityname;
        public String statusname;
        public String updatetime;
        public String topContent;// 顶部动态标签,如派单中;
        /**
         * Independent of passengerNum; which one a screen reads decides what count it shows.
         */
        public String passengerCount;// 乘车人数
        public String userpayprice;
        public String businessTypeName;// 约车批次名称
        public String vehicleno;
        public String realdepartname;
        public String reachcityname;
        public String paywayname;
        public String userphone;
        public String operationText;// 借调文案
        public String brandname;
        public String drivercommenttime;
        public String usercommenttime;
        public String bottomContent;// 底部文案内容,如你正在赶往 上车点;
        public String otherfee;
        public String timeEffectTypeText;// 时效性文案,如您是提前10分钟到的
        public String id;
        public String vttypename;
        public String usercommentlevel;
        public String showLabelText;// 业务来源标签内容,如员工保障车
        public String receivingDownTime;// 接单倒计时
        public String driverIncomeAmount;// 司机收入
        /**
         * Separate from createtime; both are plain text and neither is derived from the other
         * here.
         */
        public String orderShowTime;//数据创建时间
        public String journeyendtime;//订单终点时间
        /**
         * A numeric code kept as text, so compare with strings such as "2" rather than the int 2.
         */
        public String couponType;//1:超省体验卡;2:差旅商务卡;3:拼车体验卡;4:短信优惠券;5:超省差旅通用套餐卡
        public String couponTypeText;// 企业用车券会
        public String couponAmount;// 可用券会张数
        public String canceltime;
        public String driverMileagefee;// 司机里程费
        public String direction;
        public String mileagefee;
        public String reachstationcoordinate;
        public String predictduration;
        public String topTemplate;
        /**
         * Like couponType, compare as a string, for example "1".equals(serviceType); a null value
         * matches none of the codes.
         */
        public String serviceType;// 服务类型 0 即时用车;1 预约用车;2 拼车;3 约单;4 约单;5 约单
        public String journeystarttime;
        public String mark;// 预约用车标识,'distribution待派单/nodistribution已派单
        public String serviceTypeText;// 订单类型标签,如准时急用/预约用车;
        public String paystatus;
        public String driverDurationfee;// 司机历史费
        public String unifyorderno;
        public String trackid;
        public String businessname;
        public String durationfee;
        public String businesscode;
        public String orderchannel;
        public String terminalid;
        public String thirdpartyfee;
        public String realmileage;
        public String status;
        public String predictmileage;// 预估里程
        public String orderstarttime;// 服务开始时间
        public String passengerName;// 乘车人姓名
        public String realdepartcoordinate;
        public String highwayfee;
        public String receivetime;
        public String username;
        public String basifee;
        public String createtime;
        public String departstationcoordinate;
        public String drivername;
        /**
         * The freeCancelTime comment ties an empty value here to disabling calls; this class does
         * not check emptiness itself.
         */
        public String drivernum;
        public String driverordercount;
        /**
         * Time fields in this bean, including this one, receivetime and createtime, are text with
         * no format enforced.
         */
        public String driverreachtime;
        public String platformIncomeAmount;
        public String realreachname;
        public String userid;
        public String wycCarpoolScheduleInfoVO;

    }

}
