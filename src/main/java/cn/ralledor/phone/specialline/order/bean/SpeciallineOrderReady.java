/*
 * Serializable booking data for a chosen schedule: stations, times, prices, seat and insurance
 * options, notices and flags, mostly as strings. getDeparttimeval combines the first-departure and
 * departure times into display text, and toString prints most fields for logging. The nested
 * InsuranceInfoVOs class describes each insurance product and adds a local selected flag for UI
 * state.
 */
package cn.ralledor.phone.specialline.order.bean;

import cn.ralledor.phone.app.util.StringUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 预定信息数据
 */

public class SpeciallineOrderReady implements Serializable {
    private static final long serialVersionUID = 1L;
    public String status;
    public String orgcode;
    public String orgname;
    /**
     * A boxed Long, so a missing schedule id is null rather than 0.
     */
    public Long scheduleid;
    public String departcode;
    public String departname;
    public String reachcode;
    public String reachname;
    public String startstationcode;
    public String startstationname;
    public String endstationcode;
    public String endstationname;
    public String businesscode;
    public String businessname;

    public String lineprice;
    public String departdate;
    public String scheduledecription;
    public String departtime;
    public String rangekm;
    public String rangekmval;
    public String vehicleno;
    public String hint;
    public String hinttime;
    public String hour;
    public String hourval;
    public String schedulecode; //车次编号
    /**
     * The remaining ticket count is kept as text, so comparing it with a requested count needs
     * parsing first.
     */
    public String canbuynum; //剩余可购票数
    public String invoicemessage; //发票提示
    public String NoticeDetails; //乘车指导
    public String billticketnotice; //乘车凭证
    public String childticketnotice; //儿童票说明
    public String insureexplainurl;//保险说明链接
    public String mustbuyinsur; //是否购买保险
    public String recommendpolicyid;//推荐保额
    public String specialcertsupport;//特殊证件说明
    /**
     * Elements are instances of the non-static inner class below, so each one holds a reference to
     * an enclosing SpeciallineOrderReady.
     */
    public List<InsuranceInfoVOs> insuranceInfoVOs;//保险信息集合
    public String selectseat; //是否自选座
    public String serviceprice; //服务费
    public String servicepricedescribe;//服务描述
    public String category;//订单类型

    /**
     * These three start with values instead of null, so code reading them before data arrives gets
     * "0" (not opened) or an empty string.
     */
    public String openinsuretag = "0";//是否开通保险选项 默认未开通
    public String insuranceurl = "";// 保险 详情 链接地址
    public String insurealter =""; //保险 提示

    public List<String> warmprompts; // 温馨提示
    public String vttypename;//车型名称
    public String startstationaddress;
    public String endstationaddress;
    public String endstationcoordinate;
    /**
     * Integer flags can be null when the data leaves them out, while pickupflag below is a
     * primitive int and reads as 0 in that case.
     */
    public Integer startstationchangeflag;//是否可修改
    public Integer endstationchangeflag;//是否可修改
    public Integer carpoolingflag;//拼车标志
    public String charteredbusprice;  //包车价格
    public String departreachname;  //路线规划
    public String routecode; //路由编码
    public String stationcodeorigin; //源站
    public String startendflag;
    public int pickupflag; //免费接送标志

    /**
     * Integer, so a missing seat count is null and must be checked before unboxing.
     */
    public Integer   totalseatnum; //全座数量
    public String headdeparttime; //首班车发车时间

    public String startstationfileurl; //上车点说明
    public String endstationfileurl;  //下车点说明


    /**
     * Example: headdeparttime "06:30" and departtime "18:00" give "首06:30-末18:00发车", while an
     * empty headdeparttime gives "18:00發车" with only the departure time; a null departtime is
     * printed as "null".
     */
    public String getDeparttimeval() {
        if (StringUtils.isNotEmpty(headdeparttime)){
            // 有首班车时间时显示首末班车发车时间
            return "首" + headdeparttime + "-" + "末" + departtime + "发车";
        }else{
            return departtime + "发车";
        }
    }

    /**
     * Starts as "" so the phone field is non-null until reassigned.
     */
    public String phone="";//客服电话

    /**
     * Lists most fields for logging but leaves some out, such as scheduledecription, the three
     * insurance defaults, startendflag, the two station file URLs and phone.
     */
    @Override
    public String toString() {
        return "SpeciallineOrderReady{" +
                "status='" + status + '\'' +
                ", orgcode='" + orgcode + '\'' +
                ", orgname='" + orgname + '\'' +
                ", scheduleid=" + scheduleid +
                ", departcode='" + departcode + '\'' +
                ", departname='" + departname + '\'' +
                ", reachcode='" + reachcode + '\'' +
                ", reachname='" + reachname + '\'' +
                ", startstationcode='" + startstationcode + '\'' +
                ", startstationname='" + startstationname + '\'' +
                ", endstationcode='" + endstationcode + '\'' +
                ", endstationname='" + endstationname + '\'' +
                ", businesscode='" + businesscode + '\'' +
                ", businessname='" + businessname + '\'' +
                ", lineprice='" + lineprice + '\'' +
                ", departdate='" + departdate + '\'' +
                ", departtime='" + departtime + '\'' +
                ", rangekm='" + rangekm + '\'' +
                ", rangekmval='" + rangekmval + '\'' +
                ", vehicleno='" + vehicleno + '\'' +
                ", hint='" + hint + '\'' +
                ", hinttime='" + hinttime + '\'' +
                ", hour='" + hour + '\'' +
                ", hourval='" + hourval + '\'' +
                ", schedulecode='" + schedulecode + '\'' +
                ", canbuynum='" + canbuynum + '\'' +
                ", invoicemessage='" + invoicemessage + '\'' +
                ", NoticeDetails='" + NoticeDetails + '\'' +
                ", billticketnotice='" + billticketnotice + '\'' +
                ", childticketnotice='" + childticketnotice + '\'' +
                ", insureexplainurl='" + insureexplainurl + '\'' +
                ", mustbuyinsur='" + mustbuyinsur + '\'' +
                ", recommendpolicyid='" + recommendpolicyid + '\'' +
                ", specialcertsupport='" + specialcertsupport + '\'' +
                ", insuranceInfoVOs=" + insuranceInfoVOs +
                ", selectseat='" + selectseat + '\'' +
                ", serviceprice='" + serviceprice + '\'' +
                ", servicepricedescribe='" + servicepricedescribe + '\'' +
                ", category='" + category + '\'' +
                ", warmprompts=" + warmprompts +
                ", vttypename='" + vttypename + '\'' +
                ", startstationaddress='" + startstationaddress + '\'' +
                ", endstationaddress='" + endstationaddress + '\'' +
                ", endstationcoordinate='" + endstationcoordinate + '\'' +
                ", startstationchangeflag=" + startstationchangeflag +
                ", endstationchangeflag=" + endstationchangeflag +
                ", carpoolingflag=" + carpoolingflag +
                ", charteredbusprice='" + charteredbusprice + '\'' +
                ", departreachname='" + departreachname + '\'' +
                ", routecode='" + routecode + '\'' +
                ", stationcodeorigin='" + stationcodeorigin + '\'' +
                ", pickupflag=" + pickupflag +
                ", totalseatnum=" + totalseatnum +
                ", headdeparttime='" + headdeparttime + '\'' +
                '}';
    }

    /**
     * One insurance product option; the amounts and codes stay as strings as received.
     */
    public class InsuranceInfoVOs implements Serializable {
        /**
         * ID
         */
        public String id;

        /**
         * 保险产品名称
         */
        public String varname;

        /**
         * 保险产品代码
         */
        public String varcode;

        /**
         * 保险公司编码
         */
        public String insurecompanycode;

        /**
         * 保险公司名称
         */
        public String insurecompanyname;

        /**
         * 保费
         */
        public String premium;

        /**
         * 意外身故保额
         */
        public String dieinsureamount;
        /**
         * Display text that goes with dieinsureamount.
         */
        public String dieinsureamountval; //意外身故保额描述

        /**
         * 医疗保额
         */
        public String medicalinsureamount;
        /**
         * 保险说明
         */
        public String explanation;
        /**
         * 险种折扣类型
         */
        public String insuretype;

        /**
         * 产品代码
         */
        public String productcode;
        /**
         * 产品供应商说明
         */
        public String providerexplain;
        /**
         * 产品售前说明
         */
        public String presaleexplain;

        /**
         * 特殊证件保险
         */
        public String specialcertinsurance;
        /**
         * 特殊证件说明
         */
        public String specialcertinsurancedesc;

        /**
         * Gson honours this annotation only when it is built with
         * excludeFieldsWithoutExposeAnnotation, and then selected is neither written nor read from
         * JSON; Java serialization of the object still includes it.
         */
        @Expose(serialize = false, deserialize = false)
        private boolean selected;

        /**
         * Local selection state for the insurance list, changed through setSelected and not set
         * from product data.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
