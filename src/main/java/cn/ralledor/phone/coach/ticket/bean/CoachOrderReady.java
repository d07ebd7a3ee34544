/*
 * Server data for the order-preparation step of a coach ticket: station and schedule details,
 * insurance list, service fees, tags, added goods, lottery options and a banner. The outer and
 * nested classes implement Serializable. Most nested classes are plain holders; AddedGoods keeps
 * app-side selection state (appChoice and appChangeCount) that setAppChoice, confirmCount and
 * confirmUseChange update, and getTrueNum and getShowDiscountAmount read to compute quantities.
 * LotteryCodeBean and ScheduleBean derive counts and display text from their fields.
 */
package cn.ralledor.phone.coach.ticket.bean;

import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.coach.order.bean.CXKBean;
import cn.ralledor.phone.coach.order.bean.Insurance;

import java.io.Serializable;
import java.util.List;

/**
 * Desc:订车票，保险，服务，车内需知等
 */


public class CoachOrderReady implements Serializable {
    /**
     * 广播
     */
    public String announcement;

    public BusinfoBean businfo;

    /**
     * 车次信息
     */
    public ScheduleBean schedule;

    public String insuranceurl;

    public String mustbuyinsur;
    public String recommendpolicyid;
    /**
     * 运价单id
     */
    public String packageid;

    /**
     * 取消次数
     */
    public int maxcanceltimes;

    /**
     * 是否显示优惠券
     */
    public String showcoupon;
    /**
     * 保险列表
     */
    public List<Insurance> polylist;
    public String shownum;
    public String openinsuretag;
    /**
     * 免服务费文案
     */
    public String freeservicetips;
    /**
     * 扣减金额
     */
    public String deductamount;
    /**
     * 服务费折扣文案
     */
    public String servicefeecaption;
    /**
     * 服务费
     */
    public String serviceprice;
    /**
     * 最多乘客数
     */
    public int maxpassener;
    public String departid;
    public MarketPackageInfo marketpackageinfo;//运价单-出行无忧的数据模型
    public String deservicefee;
    public String isfreeservicefee;//是否免服务费
    public List<String> taglist;//标签
    public List<TagList> taglist_v1;//标签
    public Insurance recommendpolicy;//推荐保险
    public String contactname;
    public String contactmobile;
    public LotteryflagBean lotteryflag;
    public String isneedverifypassport;
    public String category;
    public List<AddedGoods> addedgoods;
    public String deductamountid;
    public BannerinfoBean bannerinfo;
    public String departtype;
    public String packageinfoval;
    public String insurealter;


    public static class BannerinfoBean implements Serializable{
        public String linkurl;
        public String imageurl;
    }

    /**
     * A purchasable add-on whose checkmode decides how its quantity is counted; confirmCount and
     * confirmUseChange can switch mode "2" to "1", which changes later counts.
     */
    public static class AddedGoods implements Serializable{
        /**
         * checkmode : 1-单，不捆绑跟人数；3-单，捆绑跟人数；2-多，不捆绑跟人数
         * goodstype : 4-赠送保险
         * open : 1-打开显示
         */

        public String goodsname;
        public String checkmode;
        public String defaultselect;
        public String goodsintro;
        public String goodsprice;
        public String goodsid;
        public String goodstype;
        public String open;
        public String pagepath;
        public String path;

        /**
         * Number of copies picked in the app; 0 until setAppChoice or confirmCount changes it.
         */
        private int appChangeCount = 0;//app端记录选择捆绑商品后，捆绑数量,默认为0
        /**
         * Whether the item is selected; getTrueNum returns 0 while this is false.
         */
        private boolean appChoice = false;//商品是否app有选择，默认为没选择

        /**
         * Builds the price-times-count text, e.g. goodsprice "5", checkmode "3", selected, buyNum
         * 2 gives "¥ 5x2份". Returns "" for a free-insurance item (goodstype "4"), an unselected
         * item, or a count of 0 or less.
         */
        public String getShowDiscountAmount(int buyNum) {
            int trueNum = getTrueNum(buyNum);

            if (isFreeInsure()) return "";

            if (!appChoice) return "";

            if (trueNum <= 0) return "";

            return "¥ " + goodsprice + 'x' + trueNum + '份';
        }

        /**
         * 计费商品是否捆绑购票数
         */
        public boolean isGangedWithNum() {
            // Only modes "2" and "3" count as tied to the ticket count; any other value, including
            // null, gives false.
            if ("2".equals(checkmode)
                    || "3".equals(checkmode)) {
                return true;
            }
            return false;
        }

        public boolean isFreeInsure() {
            return "4".equals(goodstype);
        }

        /**
         * Selecting an item that is not tied to the ticket count sets its count to 1; selecting a
         * tied item keeps the current count; deselecting resets it to 0.
         */
        public void setAppChoice(boolean appChoice) {
            this.appChoice = appChoice;
            if (this.appChoice) {
                if (!isGangedWithNum()) {
                    this.appChangeCount = 1;
                }
            } else {
                this.appChangeCount = 0;
            }
        }

        /**
         * Mode "2" becomes "1" so getTrueNum then returns this count exactly instead of falling
         * back to the passed number, and appChoice follows whether the count is non-zero. Example:
         * mode "2", confirmCount(3), then getTrueNum(5) gives 3; confirmCount(0) makes getTrueNum
         * return 0.
         */
        public void confirmCount(int count) {
            this.appChangeCount = count;

            if ("2".equals(this.checkmode)) {
                this.checkmode = "1";
            }
            if (this.appChangeCount == 0) {
                this.appChoice = false;
            } else {
                this.appChoice = true;
            }
        }

        /**
         * 是否为赠送或默认选中
         *
         * @param use
         */
        public void confirmUseChange(int use) {
            // Only use == 1 has an effect, and then only mode "2" is switched to "1".
            if (use == 1) {
                if ("2".equals(checkmode)) {
                    this.checkmode = "1";
                }
            }
        }

        /**
         * Same mapping as getTrueNum but without the appChoice check, so unselected items also
         * report a count. The String switch needs checkmode to be non-null; modes other than "1",
         * "2" or "3" give 0. Example: mode "2", appChangeCount 0, num 4 gives 4.
         */
        public int getDetailPageNum(int num) {
            int i = 0;
            switch (checkmode) {
                case "1"://app中选择的份数
                    i = appChangeCount;
                    break;
                case "2"://已选份数，未选时取传入数量
                    i = appChangeCount > 0 ? appChangeCount : num;
                    break;
                case "3"://需乘以购买数量
                    i = num;
                    break;
            }
            return i;
        }

        public boolean isAppChoice() {
            return appChoice;
        }

        public String getWholePagePath() {
            return BaseWebBrowseActivity.buildWebUrl(pagepath);
        }

        //计费商品
        public boolean isOpen() {
            return "1".equals(open);
        }

        /**
         * Returns 0 unless appChoice is true; then mode "1" uses appChangeCount, mode "2" uses
         * appChangeCount when positive or else num, and mode "3" uses num.
         */
        public int getTrueNum(int num) {
            int trueNum = 0;
            if (appChoice) {
                switch (checkmode) {
                    case "1"://app中选择的份数
                        trueNum = appChangeCount;
                        break;
                    case "2"://已选份数，未选时取传入数量
                        trueNum = appChangeCount > 0 ? appChangeCount : num;
                        break;
                    case "3"://需乘以购买数量
                        trueNum = num;
                        break;
                }
            }
            return trueNum;
        }
    }

    public static class ScheduleBean implements Serializable {

        public String schedulecode;
        public String seattype;
        public String centerscheduleplanid;
        public String discountpriceval;
        public String busshortname;
        public String runtimeval;
        public String departdateval;
        public String weekval;
        public String stationorgid;
        public String scheduleid;
        public String halfpriceval;
        public String id;
        public String schedulediscounttype;
        public String stationname;
        public String departdate;
        public String departtimeval;//出发时间展示用
        public String starttimeval;//线路开始时间
        public String endtimeval;//线路结束时间
        public int islineschedule;//是否是线路班次,1是

        /**
         * Line schedules (islineschedule 1) show first and last times, e.g. "首06:00末18:00"; others
         * show departtimeval followed by "发车".
         */
        public String getDeparttimeval() {
            if (islineschedule == 1) {
                return "首" + starttimeval + "末" + endtimeval;
            }
            return departtimeval + "发车";
        }

        /**
         * Plain form for records: "06:00-18:00" for a line schedule, otherwise departtimeval
         * unchanged.
         */
        public String getRecordDepartTimeVal() {
            if (islineschedule == 1) {
                return starttimeval + "-" + endtimeval;
            }
            return departtimeval;
        }
    }

    public static class BusinfoBean implements Serializable {

        public String address;
        public String childrule;
        public String childrulev2;
        public int childticket;
        public String freechildrule;
        public String id;
        public String position;
        public String specialcertsupport;


    }

    public static class LotteryflagBean implements Serializable {

        public LotteryCodeInfo lotterycodeinfo;
        public String cxk_open;
        public CXKBean cxk_txtend;

    }

    public static class LotteryCodeInfo implements Serializable {

        public String versionlimitcode;
        public String lotterycode_url;
        public List<LotteryCodeBean> lotterycodes;
        public String lotterycode_word;
        public String lotterycode_open;
        public String lotterycode_show;

    }

    public static class LotteryCodeBean implements Serializable {

        public String check_mode;
        public String lotterycodetype;
        public String count;
        public String amount;

        /**
         * Lottery type "1" always gives 1. Any other type multiplies count by num, e.g. count "2"
         * and num 3 give 6; if count does not parse, buyNum stays 1 and the result is num.
         */
        public int getBuyNum(int num) {
            int buyNum = 1;
            boolean isSingle = "1".equals(lotterycodetype);
            if (!isSingle) {
                try {
                    buyNum = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                buyNum *= num;
            }
            return buyNum;
        }
    }


    public static class MarketPackageInfo implements Serializable {
        /**
         * Every field except insureprice starts with a preset value, so an instance built with new
         * already carries display text and prices.
         */
        public String tips = "本单享受极速出票服务，5分钟内不出票将赔付优惠券";//出行无忧头部提示
        public String packagename = "出行无忧";//出行无忧名称
        public String packagepay = "20";
        public String packagediscountprice = "8";
        public String iscontainpackage = "1";
        public String iscontainservicefeediscount = "1";
        public String servicefeediscountprice = "2";
        public String iscontaininsure = "1";
        public String insureid = "21000007000";//保险id
        public String packageid = "packageid";//出行无忧id
        public String insureprice;

    }


}
