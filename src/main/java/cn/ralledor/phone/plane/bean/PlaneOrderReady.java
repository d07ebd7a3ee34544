/*
 * Holds the result of the call that prepares a flight order: departure and schedule data,
 * passenger and change limits, contact details, insurance options, service fee, a marketing
 * package, add-on goods, and rebate and lottery data. Most nested types only carry data.
 * AddedGoods also keeps app-side selection state in appChoice and appChangeCount. setAppChoice and
 * confirmCount write that state. getTrueNum, getDetailPageNum and getShowDiscountAmount read it,
 * together with checkmode and a passenger count passed in by the caller. ScheduleBean builds its
 * time labels from islineschedule, and LotteryCodeBean scales its count by the passenger number.
 */
package cn.ralledor.phone.plane.bean;

import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.coach.order.bean.CXKBean;
import cn.ralledor.phone.coach.order.bean.Insurance;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：下单准备接口返回数据
 */
public class PlaneOrderReady implements Serializable{
    //地板城市信息
    public BusinfoBean businfo;
    //班次信息
    public ScheduleBean schedule;
    //购票人数
    public String shownum;
    //乘机人最大人数
    public int maxpassener;
    //最多改签次数
    public int maxcanceltimes;
    //返回ids，为空不要传
    public String packageid;
    public String packageinfoval;
    //返回url地址
    public BannerinfoBean bannerinfo;
    //是否需要实名验证
    public String isneedverifypassport;
    //联系人名称
    public String contactname;
    //联系人号码，用户首次填写后，以后每次直接赋值，无需后台返回
    public String contactmobile;
    //是否购买保险，1：勾选），0：不勾选
    public String openinsuretag;
    //产品分类
    public String category;
    //地板类型
    public String departtype;
    //保存ID
    public String departid;
    //返佣信息
    public LotteryflagBean lotteryflag;
    //推荐保险id
    public String recommendpolicyid;
    //推荐保险
    public Insurance recommendpolicy;
    //保险列表
    public List<Insurance> polylist;
    //服务费
    public String deservicefee;
    //航班动态
    public String freeservicetips;

    //保险链接
    public String insuranceurl;

    //下单页面公告
    public String announcement;

   //标签
   public List<String> taglist;

   //营销包
   public MarketPackageInfo marketpackageinfo;

   //免费服务费
    public String isfreeservicefee;
    public String serviceprice;


    public String servicefeecaption;


    public String mustbuyinsur;


    public String insurealter;


    /**
     * Each add-on item carries its own selection state, so changing an item's choice or count
     * changes the data this order object holds.
     */
    public List<AddedGoods> addedgoods;

    //抵用券
    public String deductamountid;
    public String deductamount;

    //增值商品(对应新接口中的addedgoods)
    public static class AddedGoods implements Serializable{
        /**
         * Relative page path that getWholePagePath turns into a full address; path is a separate
         * raw value.
         */
        public String pagepath;
        public String path;

        public String goodsid;// string	是	商品id
        public String goodsname;// 	string	是	商品名称
        public String goodsprice;// 	string	是	商品金额(订单附加产品通用)
        public String goodsintro;// 	string	否	说明(订单附加产品通用)

        public String checkmode;// 	string	是	选择方式:1筛选(用此方式)，2联动购票+2联动购票（默认且只能选1张票）+3自由购票
        public String open;// 	string	是 	开关 1开，2关，控制是都展示
        public String goodstype;// 	string	是	商品类型  选择方式为1时必传 自动选中：2，默认选中 1，增值服务：3，免费保险：4，福利金：5

        //表示选中，不管是否免费，都是1，给网页用 1级联动，2 筛选，3独立
        public String defaultselect;

        //是否选中(用于app页面交互，放在json序列化不认为的字段)
        private boolean appChoice = false;
        /** 选择数目 该数目 对app端展示的详情页提供支持，但是不作为传参给npm 使用 */
        private int appChangeCount = 0;

        //返回展示详情页面的页面路径
        //用例"pages/products/basicInfo/basicInfo?id=1321"
        public String getWholePagePath(){
                // Delegates entirely to BaseWebBrowseActivity.buildWebUrl with pagepath, for
                // example the basicInfo path with id=1321 shown above.
                return BaseWebBrowseActivity.buildWebUrl(pagepath);
        }

        //混合情况的保险
        public boolean isFreeInsure(){
                // goodstype "4" marks free insurance, which is why getShowDiscountAmount returns
                // an empty string for such items.
                return "4".equals(goodstype);
        }

        /** 是否和同行人多少相关联的，都传1 */
        public boolean isGangedWithNum(){
                // checkmode "2" and "3" tie the quantity to the passenger count. setAppChoice
                // therefore leaves appChangeCount alone for these items instead of forcing it to
                // 1.
                return "2".equals(checkmode) || "3".equals(checkmode);
        }

        public boolean isOpen(){
                // Only "1" counts as open; "2", null or any other value is closed.
                return "1".equals(open);
        }

        /** 获取应该传给npmn的 数目 */
        public int getDetailPageNum(int num){
                // The count ignores appChoice. For mode "1" it is appChangeCount. For mode "2" it
                // is appChangeCount if positive, else num. For mode "3" it is num, and for any
                // other mode it is 0. Example: mode "2", appChangeCount 0, num 3 gives 3. A null
                // checkmode throws NullPointerException in the string switch.
                switch (checkmode){
                        case "1":
                                return appChangeCount;
                        case "2":
                                if (appChangeCount > 0){
                                        return appChangeCount;
                                } else {
                                        return num;
                                }
                        case "3":
                                return num;
                }
                return 0;
        }

        /**
         * Same mode rules as getDetailPageNum, but an unchosen item always yields 0. Example:
         * chosen, mode "3", mateNum 2 gives 2; chosen, mode "1", appChangeCount 4 gives 4.
         */
        public int getTrueNum(int mateNum){
                if (!appChoice){
                        return 0;
                }
                switch (checkmode){
                        case "1":
                                return appChangeCount;
                        case "2":
                                if (appChangeCount > 0){
                                        return appChangeCount;
                                } else {
                                        return mateNum;
                                }
                        case "3":
                                return mateNum;
                }
                return 0;
        }

        /**
         * Builds a price-times-count label. For example, goodsprice "15" with a true count of 2
         * gives "¥ 15x2份". An empty string comes back for free insurance, an unchosen item or a
         * count of zero or less.
         */
        public String getShowDiscountAmount(int mateNum){
                int trueNum = getTrueNum(mateNum);
                if (isFreeInsure()){
                        return "";
                }
                if (!appChoice) {
                        return "";
                }
                if (trueNum <= 0){
                        return "";
                }
                return new StringBuffer("¥ ").append(goodsprice).append("x").append(trueNum).append("份").toString();
        }

        public boolean isAppChoice() {
                return appChoice;
        }

        /**
         * Stores the confirmed count first. A mode "2" item then becomes mode "1", so getTrueNum
         * later returns this stored count instead of falling back to the passenger count.
         */
        public void confirmCount(int count){
                appChangeCount = count;
                if ("2".equals(checkmode)){
                        // 针对 备注1 ， 当选中和数目返回来的时候，其实这货的选择方式就定了为普通的可以修改数目 的了，当然了 没处理的货也帮你当普通的可以选择数目的 算了
                        checkmode = "1";
                }
                // Only zero clears the choice; any other count, negative included, marks the item
                // as chosen.
                if (count == 0){
                        appChoice = false;
                } else {
                        appChoice = true;
                }
        }

        public void confirmUseChange(int originTye){
                // Only originTye 1 turns a mode "2" item into mode "1"; any other value leaves
                // checkmode unchanged.
                if (originTye == 1 && "2".equals(checkmode)){
                        checkmode = "1";
                }
        }

        public void setAppChoice(boolean appChoice) {
                this.appChoice = appChoice;
                // Choosing an item that is not tied to passenger count sets its count to 1. A tied
                // item keeps its current count, so the passenger-count fallback in getTrueNum
                // still applies while that count is 0.
                if (this.appChoice){
                        if (!isGangedWithNum()){
                                appChangeCount = 1;
                        }
                } else {
                        // Unchoosing always resets the count to 0, so a later re-choice starts
                        // fresh.
                        appChangeCount = 0;
                }
        }
    }

    //营销包
    public static class MarketPackageInfo implements Serializable{
            /**
             * Every MarketPackageInfo field except insureprice starts with a preset value, which
             * stays until something assigns the field.
             */
            public String tips="本单享受极速出票服务，5分钟内不出票将赔付优惠券";

            public String packagename="出行无忧";

            /**套餐  元 */
            public String packagepay="20";

            /**商品现价 */
            public String packagediscountprice="8";

            /**是否包含套餐 */
            public String iscontainpackage="1";

            /**是否包含服务费 */
            public String iscontainservicefeediscount="1";

            /**服务费 */
            public String servicefeediscountprice="2";

            /**是否包含保险 */
            public String iscontaininsure="1";

            /**保险ID */
            public String insureid="21000007000";

            /**营销包id */
            public String packageid="packageid";

            /**保险价格，方便对比的元 */
            public String insureprice;

    }

        public static class BannerinfoBean implements Serializable{
            public String imageurl;
            public String linkurl;
        }
        public static class BusinfoBean implements Serializable{
            public String position;
            public String specialcertsupport;
            public String address;
            public String id;
            public int childticket;
        }
        public static class ScheduleBean implements Serializable{
            public String id;
            public String scheduleid;
            public String centerscheduleplanid;
            public String stationorgid;
            public String stationname;
            public String busshortname;
            public String halfpriceval;
            public String discountpriceval;
            public String seattype;
            public String schedulecode;
            public String runtimeval;
            public String departdate;
            public String departdateval;
            public String weekval;
            public String starttimeval;
            public String endtimeval;
            public String departtimeval;
            public String schedulediscounttype;
            //是否是联程订单
            public int islineschedule;

            /**
             * A through schedule (islineschedule 1) shows first and last times. For example, start
             * "07:00" and end "18:00" give "首07:00末18:00". Any other value gives departtimeval
             * followed by "发车".
             */
            public String getDeparttimeval(){
                if ( islineschedule == 1 ){
                    return "首"+starttimeval+"末"+endtimeval;
                }else {
                    return departtimeval+ "发车";
                }
            }

            /**
             * Same branch as getDeparttimeval but without labels. A through schedule gives
             * "07:00-18:00"; otherwise the result is departtimeval unchanged.
             */
            public String getRecordDepartTimeVal(){
                if ( islineschedule == 1 ){
                    return starttimeval+"-"+endtimeval;
                }else {
                    return departtimeval;
                }
            }
        }

        /**
         * Groups the cxk switch, its CXKBean text, and the lottery-code details.
         */
        public static class LotteryflagBean implements Serializable{
            public String cxk_open;
            public CXKBean cxk_txtend;
            public LotteryCodeInfo lotterycodeinfo;
        }

        public static class LotteryCodeInfo implements Serializable{
            public String lotterycode_open;
            public String lotterycode_show;
            public String lotterycode_url;
            public String lotterycode_word;
            public String versionlimitcode;

            public List<LotteryCodeBean> lotterycodes;
        }

        public static class LotteryCodeBean implements Serializable{
            public String lotterycodetype;
            public String count;
            public String amount;
            public String check_mode;

            /**
             * Type "1" always buys exactly one, whatever the passenger count. Otherwise the parsed
             * count is multiplied by originNum. For example, count "2" with 3 passengers gives 6.
             */
            public int getBuyNum(int originNum){
                if ("1".equals(lotterycodetype)){
                    //名额的时候，不需要同行人一样
                    return 1;
                }
                int num = 1;
                // If count is null or not a number, the exception is printed and num stays 1, so
                // the result falls back to originNum.
                try {
                    num = Integer.parseInt(count);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return num*originNum;
            }
        }
}
