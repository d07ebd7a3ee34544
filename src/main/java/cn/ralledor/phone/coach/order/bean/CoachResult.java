/*
 * Carries one order record as a tree of mutable value objects. The top-level object holds a
 * numeric status, a toast text and a DataBean. The DataBean holds an order number, a total and an
 * OrderinfoBean, and the OrderinfoBean holds most of the order fields, a list of OrderDetailsBean
 * items, a list of OrderTotalDetailsBean items and one BusinfoBean. Values go in through setters
 * and come back through getters unchanged; nothing is validated, derived or kept in sync, and the
 * only conversion is in setPackageid. Three small types with public fields carry tip text, and
 * every type implements Serializable so the whole tree can be written as one object graph.
 */
package cn.ralledor.phone.coach.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization works for the whole tree only because every type reachable through its
 * non-transient fields also implements Serializable. A nested type without it, or a stored List
 * implementation that is not serializable, makes writeObject throw NotSerializableException. No
 * serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and bytes written before such a change then
 * fail to read back with InvalidClassException.
 */
public class CoachResult implements Serializable {
    /**
     * Kept apart from the cstelephone inside OrderinfoBean. No code copies one into the other, so
     * the two can differ and a caller has to decide which one it reads.
     */
    private String cstelephone;
    /**
     * Null until setData is called. A chain such as getData().getOrderinfo().getOrderDetails()
     * throws NullPointerException at the first level that was never set, so each level needs its
     * own null check.
     */
    private DataBean data;
    /**
     * A flag kept as text rather than boolean. Compare it with equals, because == on String tests
     * object identity, and two equal texts from different sources can be distinct objects.
     */
    private String isunderlineorder;
    private String jumppage;
    private String specific;
    /**
     * The only primitive field of this class. An object that never had setStatus called reports 0,
     * which cannot be told apart from a status explicitly set to 0. Every other field here is a
     * reference and starts as null instead.
     */
    private int status;
    /**
     * getToast returns null rather than an empty string when nothing was set, so display code that
     * calls length() or isEmpty() on it has to check for null first.
     */
    private String toast;
    /**
     * Unlike every other field of this class, this one is public and has no getter or setter, so
     * it is read and written by direct field access. JavaBeans introspection builds properties
     * from accessor methods only, so it lists no property for this field.
     */
    public TicketingTip ticketingtip;

    public String getCstelephone() {
        return cstelephone;
    }

    public DataBean getData() {
        return data;
    }

    public String getIsunderlineorder() {
        return isunderlineorder;
    }

    public String getJumppage() {
        return jumppage;
    }

    public String getSpecific() {
        return specific;
    }

    public int getStatus() {
        return status;
    }

    public String getToast() {
        return toast;
    }

    /**
     * Stores the argument as given, null included, with no trimming or checks. The same holds for
     * every setter in this file except setPackageid, which converts its int argument.
     */
    public void setCstelephone(String cstelephone) {
        this.cstelephone = cstelephone;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setIsunderlineorder(String isunderlineorder) {
        this.isunderlineorder = isunderlineorder;
    }

    public void setJumppage(String jumppage) {
        this.jumppage = jumppage;
    }

    public void setSpecific(String specific) {
        this.specific = specific;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    /**
     * Declared static, so an instance holds no hidden reference to a CoachResult. It can be
     * created with new CoachResult.DataBean() on its own and serialized without pulling an
     * enclosing object into the stream. The same holds for every nested type in this file.
     */
    public static class DataBean implements Serializable {
        /**
         * A count kept as text, so a caller needing a number must parse it. Integer.parseInt gives
         * 3 for "3" but throws NumberFormatException for "", for non-numeric text and for null.
         */
        private String maxcanceltimes;
        /**
         * Null until setOrderinfo runs. Most order fields live one level further down, so reading
         * them always goes through this reference and must handle its absence.
         */
        private OrderinfoBean orderinfo;
        /**
         * Stored separately from OrderinfoBean.orderno and OrderDetailsBean.orderno. Setting one
         * leaves the others untouched, so code that changes an order number has to set each copy
         * it relies on.
         */
        private String orderno;
        /**
         * Plain text returned as stored, and null when never set. No code here combines it with
         * other fields.
         */
        private String remark;
        /**
         * A binary double that starts at 0.0, kept separate from OrderinfoBean.totalprice. Decimal
         * amounts often have no exact double value: 0.1 + 0.2 evaluates to 0.30000000000000004, so
         * sums of these fields need rounding before they are shown or compared for equality.
         */
        private double totalprice;

        public String getMaxcanceltimes() {
            return maxcanceltimes;
        }

        public OrderinfoBean getOrderinfo() {
            return orderinfo;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getRemark() {
            return remark;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public void setMaxcanceltimes(String maxcanceltimes) {
            this.maxcanceltimes = maxcanceltimes;
        }

        public void setOrderinfo(OrderinfoBean orderinfo) {
            this.orderinfo = orderinfo;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTotalprice(double totalprice) {
            this.totalprice = totalprice;
        }

        /**
         * Holds the order fields as a flat set of independent values with no behavior beyond
         * access. Related pairs such as createtime and createtimeval, or paytime and paytimeleft,
         * are not derived from each other, so updating one never updates the other. The types are
         * mixed: some amounts are double and others String, and some times are long and others
         * String. The type decides whether a caller must parse a value or can compare it directly.
         */
        public static class OrderinfoBean implements Serializable {
            private String account;
            private String activeid;
            private String agentcode;
            private String assessment;
            private String authenticitytoken;
            private String biubiubiu;
            private String booksubprice;
            /**
             * An identifier kept as long starts at 0 when never set, while one kept as String,
             * such as businessid, starts at null. Code that tests whether an identifier is present
             * therefore needs a zero check for one kind and a null check for the other.
             */
            private long buscityid;
            private String buscityname;
            private String buscode;
            private String businessid;
            private String businessname;
            private String businessorderno;
            /**
             * A single nested object, not a list, and null until setBusinfo runs. Its takeposition
             * and stationhotline are stored apart from the fields with the same names on this
             * class.
             */
            private BusinfoBean businfo;
            private String buyagainvo;
            private String buybackvo;
            private String cardtype;
            private String centerscheduleplanid;
            private String changpaycharge;
            /**
             * The change-related amounts changpaycharge, changprice and changrealpay are all text,
             * while paycharge, price and realpay are double. Mixing them in arithmetic means
             * parsing the text side first, and Double.parseDouble throws on null or "".
             */
            private String changprice;
            private String changrealpay;
            private String channel;
            private String chargmoney;
            private String childInsurecount;
            /**
             * The matching count, childInsurecount, is text while this amount is a double. A
             * product needs a parse first: "2" and 15.0 give 30.0 once the count goes through
             * Integer.parseInt.
             */
            private double childInsuremoney;
            private String clientinfo;
            private String clienttype;
            /**
             * Coupon and deduction amounts are kept as text. A null here means the value was never
             * set, which a caller has to handle before calling Double.parseDouble, since that
             * throws NullPointerException on null.
             */
            private String couponamount;
            private String couponid;
            /**
             * A raw long stored next to the String createtimeval. The two are set independently
             * and nothing checks that they describe the same moment; a createtime that was never
             * set reads 0.
             */
            private long createtime;
            private String createtimeval;
            private String cstelephone;
            private String currentorgcode;
            private String datetype;
            /**
             * Text, like couponamount, so it cannot be subtracted from the double totals without a
             * parse. An empty string throws NumberFormatException in Double.parseDouble.
             */
            private String deductamount;
            private String departaddress;
            private String departdateval;
            private String departname;
            /**
             * departtimeval and departtimevals are two separate fields whose names differ only by
             * a trailing s. Each has its own accessor pair and neither is copied into the other.
             */
            private String departtimeval;
            private String departtimevals;
            private String deviceflagid;
            private String deviceid;
            private String endTime;
            private String endstationcode;
            private String endstationname;
            private String errormsgorgcode;
            private String expiretime;
            private String fetchorderno;
            /**
             * fullprice, paycharge, premium, price, realpay, serviceprice and the totals below are
             * doubles that start at 0.0. OrderTotalDetailsBean keeps its own fullprice and price
             * as String, so the same names carry different types at different levels.
             */
            private double fullprice;
            private String gatewayid;
            private String getinsure;
            private String id;
            private String idnum;
            private String insuranceno;
            private String insurenum;
            private String isabnormalusers;
            private String isbalance;
            private String isbook;
            private String isinsurebus;
            private String islotter;
            private String ismailsend;
            private String isoutdate;
            private String ispremium;
            private String isrefundstation;
            private String issavepassenger;
            private String issettlement;
            private String issmssend;
            /**
             * Lock data is split across lockdelay, lockstatus and lockstatusval as text and
             * locktime as long. Each is set on its own, so a status and its text form can disagree
             * if only one is updated.
             */
            private String lockdelay;
            private String lockstatus;
            private String lockstatusval;
            /**
             * A long that reads 0 when never set. It is not computed from lockdelay or any other
             * field.
             */
            private long locktime;
            private String lotterflag;
            private String lotterurl;
            /**
             * A count kept as String, so it must be parsed before it is compared numerically.
             * Comparing "10" and "9" as text with compareTo puts "10" first.
             */
            private String lotterycount;
            private String luckypackname;
            /**
             * A double that starts at 0.0, next to the text field luckypackname; the two are set
             * independently.
             */
            private double luckypackprice;
            private String markid;
            /**
             * A List reference that stays null until it is set. An empty list and a null list are
             * different states here, so loops over getOrderDetails need a null check even when the
             * order has no tickets.
             */
            private List<OrderDetailsBean> orderDetails;
            /**
             * Not computed from orderTotalDetails or from total, totalprice or the other amounts.
             * It holds whatever was last passed to setOrderTotal, or 0.0 if nothing was.
             */
            private double orderTotal;
            /**
             * The element type OrderTotalDetailsBean stores its prices as text, so summing this
             * list means parsing each line's price. No method here does that sum.
             */
            private List<OrderTotalDetailsBean> orderTotalDetails;
            private String orderip;
            private String orderno;
            private String ordertoken;
            private String orgcode;
            private String orgservicefee;
            /**
             * Kept as String although the only setter takes an int. Once set, it always holds
             * decimal digits with an optional leading minus sign; it stays null until setPackageid
             * is first called.
             */
            private String packageid;
            private String passengeremail;
            private String passengername;
            private String passengerphone;
            private String passengers;
            private String payaccounts;
            private double paycharge;
            private String payno;
            private String payorderno;
            private String paystatus;
            /**
             * paystatus and paystatusval are two separate text fields. Setting the code does not
             * refresh its text form, so each must be assigned where it changes.
             */
            private String paystatusval;
            /**
             * A long that reads 0 when never set, next to the String paytimeleft. Nothing here
             * computes the remaining time from this value.
             */
            private long paytime;
            private String paytimeleft;
            private String paytradeway;
            private String paywayname;
            private String policyinfoid;
            private double premium;
            private double price;
            private String progresstickettip;
            private String promotiontype;
            /**
             * qr_code and qrcode are two separate fields with near-identical names, with accessor
             * pairs getQr_code and getQrcode. Nothing copies between them, so a caller must read
             * the one that was actually set.
             */
            private String qr_code;
            private String qrcode;
            private String quick;
            private String reachstation;
            /**
             * The numeric identifier reads 0 when unset, while the text field reachstation reads
             * null; they are stored independently.
             */
            private long reachstationid;
            private double realpay;
            /**
             * Every refund amount and count on this class is text (refundcost, refundinsure,
             * refundinsurenum, refundmoney, refundnum, stationrefundmoney), unlike realpay and
             * paycharge. Double.parseDouble(null) throws NullPointerException and
             * Double.parseDouble("") throws NumberFormatException, so conversions need guarding.
             */
            private String refundcost;
            private String refundinsure;
            private String refundinsurenum;
            private String refundmoney;
            private String refundnum;
            private String rundistance;
            /**
             * runtime and runtimeval are separate text fields, with no parsing or formatting
             * between them.
             */
            private String runtime;
            private String runtimeval;
            private String scheduleMessage;
            private String scheduleid;
            private String seattype;
            private String selfInsureRefund;
            /**
             * The only boolean field of this class. It starts as false, and its reader is named
             * isSelfInsureUnknown rather than get..., following the JavaBeans pattern for boolean
             * properties.
             */
            private boolean selfInsureUnknown;
            private String selltickettime;
            private double serviceprice;
            private String sessionid;
            private String showback;
            private String showbuyagain;
            private String starttime;
            private long stationcityid;
            private String stationcityname;
            private String stationcode;
            private String stationhotline;
            private long stationorgid;
            private String stationrefundmoney;
            /**
             * A String here, while CoachResult.status and OrderDetailsBean.state are ints. Compare
             * this one with equals, and convert explicitly before comparing it with either numeric
             * field.
             */
            private String status;
            private String statusval;
            private String takeposition;
            private String taketicketmethod;
            private String takeways;
            private String terminalno;
            /**
             * A ticket count kept as text. It is not derived from the size of orderDetails, so the
             * two can disagree; Integer.parseInt is needed before comparing it with list.size().
             */
            private String ticketcount;
            private String tickettype;
            /**
             * total, total1, total2 and total3 are four independent doubles. None is computed from
             * another or from the order lists, and each reads 0.0 until set.
             */
            private double total;
            private double total1;
            private double total2;
            private double total3;
            /**
             * Separate from DataBean.totalprice. The two can hold different values, since no code
             * assigns one from the other.
             */
            private double totalprice;
            private String totalpricedetail;
            private String transferstatus;
            private String travelOrderInfo;
            /**
             * A long here but a String in OrderDetailsBean, so a value cannot be moved between the
             * two without conversion.
             */
            private long updatetime;
            /**
             * Reads 0 when never set. OrderDetailsBean keeps its own userid, which is likewise not
             * kept in sync with this one.
             */
            private long userid;
            private String username;
            /**
             * A double stored next to the String userpayprice. They are separate fields, so a
             * change to one is not reflected in the other.
             */
            private double userpay;
            private String userpayprice;
            private String validatecode;
            private String verifycode;
            private String eTicketContent;//电子客运单详情
            private String eTicketTitle;//电子客运单标题

            public String getAccount() {
                return account;
            }

            public String getActiveid() {
                return activeid;
            }

            public String getAgentcode() {
                return agentcode;
            }

            public String getAssessment() {
                return assessment;
            }

            public String getAuthenticitytoken() {
                return authenticitytoken;
            }

            public String getBiubiubiu() {
                return biubiubiu;
            }

            public String getBooksubprice() {
                return booksubprice;
            }

            public long getBuscityid() {
                return buscityid;
            }

            public String getBuscityname() {
                return buscityname;
            }

            public String getBuscode() {
                return buscode;
            }

            public String getBusinessid() {
                return businessid;
            }

            public String getBusinessname() {
                return businessname;
            }

            public String getBusinessorderno() {
                return businessorderno;
            }

            public BusinfoBean getBusinfo() {
                return businfo;
            }

            public String getBuyagainvo() {
                return buyagainvo;
            }

            public String getBuybackvo() {
                return buybackvo;
            }

            public String getCardtype() {
                return cardtype;
            }

            public String getCenterscheduleplanid() {
                return centerscheduleplanid;
            }

            public String getChangpaycharge() {
                return changpaycharge;
            }

            public String getChangprice() {
                return changprice;
            }

            public String getChangrealpay() {
                return changrealpay;
            }

            public String getChannel() {
                return channel;
            }

            public String getChargmoney() {
                return chargmoney;
            }

            public String getChildInsurecount() {
                return childInsurecount;
            }

            public double getChildInsuremoney() {
                return childInsuremoney;
            }

            public String getClientinfo() {
                return clientinfo;
            }

            public String getClienttype() {
                return clienttype;
            }

            public String getCouponamount() {
                return couponamount;
            }

            public String getCouponid() {
                return couponid;
            }

            public long getCreatetime() {
                return createtime;
            }

            public String getCreatetimeval() {
                return createtimeval;
            }

            public String getCstelephone() {
                return cstelephone;
            }

            public String getCurrentorgcode() {
                return currentorgcode;
            }

            public String getDatetype() {
                return datetype;
            }

            public String getDeductamount() {
                return deductamount;
            }

            public String getDepartaddress() {
                return departaddress;
            }

            public String getDepartdateval() {
                return departdateval;
            }

            public String getDepartname() {
                return departname;
            }

            public String getDeparttimeval() {
                return departtimeval;
            }

            public String getDeparttimevals() {
                return departtimevals;
            }

            public String getDeviceflagid() {
                return deviceflagid;
            }

            public String getDeviceid() {
                return deviceid;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getEndstationcode() {
                return endstationcode;
            }

            public String getEndstationname() {
                return endstationname;
            }

            public String getErrormsgorgcode() {
                return errormsgorgcode;
            }

            public String getExpiretime() {
                return expiretime;
            }

            public String getFetchorderno() {
                return fetchorderno;
            }

            public double getFullprice() {
                return fullprice;
            }

            public String getGatewayid() {
                return gatewayid;
            }

            public String getGetinsure() {
                return getinsure;
            }

            public String getId() {
                return id;
            }

            public String getIdnum() {
                return idnum;
            }

            public String getInsuranceno() {
                return insuranceno;
            }

            public String getInsurenum() {
                return insurenum;
            }

            public String getIsabnormalusers() {
                return isabnormalusers;
            }

            public String getIsbalance() {
                return isbalance;
            }

            public String getIsbook() {
                return isbook;
            }

            public String getIsinsurebus() {
                return isinsurebus;
            }

            public String getIslotter() {
                return islotter;
            }

            public String getIsmailsend() {
                return ismailsend;
            }

            public String getIsoutdate() {
                return isoutdate;
            }

            public String getIspremium() {
                return ispremium;
            }

            public String getIsrefundstation() {
                return isrefundstation;
            }

            public String getIssavepassenger() {
                return issavepassenger;
            }

            public String getIssettlement() {
                return issettlement;
            }

            public String getIssmssend() {
                return issmssend;
            }

            public String getLockdelay() {
                return lockdelay;
            }

            public String getLockstatus() {
                return lockstatus;
            }

            public String getLockstatusval() {
                return lockstatusval;
            }

            public long getLocktime() {
                return locktime;
            }

            public String getLotterflag() {
                return lotterflag;
            }

            public String getLotterurl() {
                return lotterurl;
            }

            public String getLotterycount() {
                return lotterycount;
            }

            public String getLuckypackname() {
                return luckypackname;
            }

            public double getLuckypackprice() {
                return luckypackprice;
            }

            public String getMarkid() {
                return markid;
            }

            /**
             * Returns the stored list itself, not a copy, so adding or removing elements through
             * the returned reference changes this bean's contents.
             */
            public List<OrderDetailsBean> getOrderDetails() {
                return orderDetails;
            }

            public double getOrderTotal() {
                return orderTotal;
            }

            /**
             * Returns the same live reference that setOrderTotalDetails stored, so edits through
             * it alter this bean, and it returns null when nothing was set.
             */
            public List<OrderTotalDetailsBean> getOrderTotalDetails() {
                return orderTotalDetails;
            }

            public String getOrderip() {
                return orderip;
            }

            public String getOrderno() {
                return orderno;
            }

            public String getOrdertoken() {
                return ordertoken;
            }

            public String getOrgcode() {
                return orgcode;
            }

            public String getOrgservicefee() {
                return orgservicefee;
            }

            public String getPackageid() {
                return packageid;
            }

            public String getPassengeremail() {
                return passengeremail;
            }

            public String getPassengername() {
                return passengername;
            }

            public String getPassengerphone() {
                return passengerphone;
            }

            public String getPassengers() {
                return passengers;
            }

            public String getPayaccounts() {
                return payaccounts;
            }

            public double getPaycharge() {
                return paycharge;
            }

            public String getPayno() {
                return payno;
            }

            public String getPayorderno() {
                return payorderno;
            }

            public String getPaystatus() {
                return paystatus;
            }

            public String getPaystatusval() {
                return paystatusval;
            }

            public long getPaytime() {
                return paytime;
            }

            public String getPaytimeleft() {
                return paytimeleft;
            }

            public String getPaytradeway() {
                return paytradeway;
            }

            public String getPaywayname() {
                return paywayname;
            }

            public String getPolicyinfoid() {
                return policyinfoid;
            }

            public double getPremium() {
                return premium;
            }

            public double getPrice() {
                return price;
            }

            public String getProgresstickettip() {
                return progresstickettip;
            }

            public String getPromotiontype() {
                return promotiontype;
            }

            public String getQr_code() {
                return qr_code;
            }

            public String getQrcode() {
                return qrcode;
            }

            public String getQuick() {
                return quick;
            }

            public String getReachstation() {
                return reachstation;
            }

            public long getReachstationid() {
                return reachstationid;
            }

            public double getRealpay() {
                return realpay;
            }

            public String getRefundcost() {
                return refundcost;
            }

            public String getRefundinsure() {
                return refundinsure;
            }

            public String getRefundinsurenum() {
                return refundinsurenum;
            }

            public String getRefundmoney() {
                return refundmoney;
            }

            public String getRefundnum() {
                return refundnum;
            }

            public String getRundistance() {
                return rundistance;
            }

            public String getRuntime() {
                return runtime;
            }

            public String getRuntimeval() {
                return runtimeval;
            }

            public String getScheduleMessage() {
                return scheduleMessage;
            }

            public String getScheduleid() {
                return scheduleid;
            }

            public String getSeattype() {
                return seattype;
            }

            public String getSelfInsureRefund() {
                return selfInsureRefund;
            }

            public String getSelltickettime() {
                return selltickettime;
            }

            public double getServiceprice() {
                return serviceprice;
            }

            public String getSessionid() {
                return sessionid;
            }

            public String getShowback() {
                return showback;
            }

            public String getShowbuyagain() {
                return showbuyagain;
            }

            public String getStarttime() {
                return starttime;
            }

            public long getStationcityid() {
                return stationcityid;
            }

            public String getStationcityname() {
                return stationcityname;
            }

            public String getStationcode() {
                return stationcode;
            }

            public String getStationhotline() {
                return stationhotline;
            }

            public long getStationorgid() {
                return stationorgid;
            }

            public String getStationrefundmoney() {
                return stationrefundmoney;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusval() {
                return statusval;
            }

            public String getTakeposition() {
                return takeposition;
            }

            public String getTaketicketmethod() {
                return taketicketmethod;
            }

            public String getTakeways() {
                return takeways;
            }

            public String getTerminalno() {
                return terminalno;
            }

            public String getTicketcount() {
                return ticketcount;
            }

            public String getTickettype() {
                return tickettype;
            }

            public double getTotal() {
                return total;
            }

            public double getTotal1() {
                return total1;
            }

            public double getTotal2() {
                return total2;
            }

            public double getTotal3() {
                return total3;
            }

            public double getTotalprice() {
                return totalprice;
            }

            public String getTotalpricedetail() {
                return totalpricedetail;
            }

            public String getTransferstatus() {
                return transferstatus;
            }

            public String getTravelOrderInfo() {
                return travelOrderInfo;
            }

            public long getUpdatetime() {
                return updatetime;
            }

            public long getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }

            public double getUserpay() {
                return userpay;
            }

            public String getUserpayprice() {
                return userpayprice;
            }

            public String getValidatecode() {
                return validatecode;
            }

            public String getVerifycode() {
                return verifycode;
            }

            /**
             * The accessor keeps the field's lowercase e, so the JavaBeans property name derived
             * from it is eTicketContent, matching the field. Renaming it to getETicketContent
             * would change the derived name to ETicketContent, because a name whose first two
             * letters are capitals is left capitalized.
             */
            public String geteTicketContent() {
                return eTicketContent;
            }

            public String geteTicketTitle() {
                return eTicketTitle;
            }

            public boolean isSelfInsureUnknown() {
                return selfInsureUnknown;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setActiveid(String activeid) {
                this.activeid = activeid;
            }

            public void setAgentcode(String agentcode) {
                this.agentcode = agentcode;
            }

            public void setAssessment(String assessment) {
                this.assessment = assessment;
            }

            public void setAuthenticitytoken(String authenticitytoken) {
                this.authenticitytoken = authenticitytoken;
            }

            public void setBiubiubiu(String biubiubiu) {
                this.biubiubiu = biubiubiu;
            }

            public void setBooksubprice(String booksubprice) {
                this.booksubprice = booksubprice;
            }

            public void setBuscityid(long buscityid) {
                this.buscityid = buscityid;
            }

            public void setBuscityname(String buscityname) {
                this.buscityname = buscityname;
            }

            public void setBuscode(String buscode) {
                this.buscode = buscode;
            }

            public void setBusinessid(String businessid) {
                this.businessid = businessid;
            }

            public void setBusinessname(String businessname) {
                this.businessname = businessname;
            }

            public void setBusinessorderno(String businessorderno) {
                this.businessorderno = businessorderno;
            }

            public void setBusinfo(BusinfoBean businfo) {
                this.businfo = businfo;
            }

            public void setBuyagainvo(String buyagainvo) {
                this.buyagainvo = buyagainvo;
            }

            public void setBuybackvo(String buybackvo) {
                this.buybackvo = buybackvo;
            }

            public void setCardtype(String cardtype) {
                this.cardtype = cardtype;
            }

            public void setCenterscheduleplanid(String centerscheduleplanid) {
                this.centerscheduleplanid = centerscheduleplanid;
            }

            public void setChangpaycharge(String changpaycharge) {
                this.changpaycharge = changpaycharge;
            }

            public void setChangprice(String changprice) {
                this.changprice = changprice;
            }

            public void setChangrealpay(String changrealpay) {
                this.changrealpay = changrealpay;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setChargmoney(String chargmoney) {
                this.chargmoney = chargmoney;
            }

            public void setChildInsurecount(String childInsurecount) {
                this.childInsurecount = childInsurecount;
            }

            public void setChildInsuremoney(double childInsuremoney) {
                this.childInsuremoney = childInsuremoney;
            }

            public void setClientinfo(String clientinfo) {
                this.clientinfo = clientinfo;
            }

            public void setClienttype(String clienttype) {
                this.clienttype = clienttype;
            }

            public void setCouponamount(String couponamount) {
                this.couponamount = couponamount;
            }

            public void setCouponid(String couponid) {
                this.couponid = couponid;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public void setCreatetimeval(String createtimeval) {
                this.createtimeval = createtimeval;
            }

            public void setCstelephone(String cstelephone) {
                this.cstelephone = cstelephone;
            }

            public void setCurrentorgcode(String currentorgcode) {
                this.currentorgcode = currentorgcode;
            }

            public void setDatetype(String datetype) {
                this.datetype = datetype;
            }

            public void setDeductamount(String deductamount) {
                this.deductamount = deductamount;
            }

            public void setDepartaddress(String departaddress) {
                this.departaddress = departaddress;
            }

            public void setDepartdateval(String departdateval) {
                this.departdateval = departdateval;
            }

            public void setDepartname(String departname) {
                this.departname = departname;
            }

            public void setDeparttimeval(String departtimeval) {
                this.departtimeval = departtimeval;
            }

            public void setDeparttimevals(String departtimevals) {
                this.departtimevals = departtimevals;
            }

            public void setDeviceflagid(String deviceflagid) {
                this.deviceflagid = deviceflagid;
            }

            public void setDeviceid(String deviceid) {
                this.deviceid = deviceid;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setEndstationcode(String endstationcode) {
                this.endstationcode = endstationcode;
            }

            public void setEndstationname(String endstationname) {
                this.endstationname = endstationname;
            }

            public void setErrormsgorgcode(String errormsgorgcode) {
                this.errormsgorgcode = errormsgorgcode;
            }

            public void setExpiretime(String expiretime) {
                this.expiretime = expiretime;
            }

            public void setFetchorderno(String fetchorderno) {
                this.fetchorderno = fetchorderno;
            }

            public void setFullprice(double fullprice) {
                this.fullprice = fullprice;
            }

            public void setGatewayid(String gatewayid) {
                this.gatewayid = gatewayid;
            }

            public void setGetinsure(String getinsure) {
                this.getinsure = getinsure;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIdnum(String idnum) {
                this.idnum = idnum;
            }

            public void setInsuranceno(String insuranceno) {
                this.insuranceno = insuranceno;
            }

            public void setInsurenum(String insurenum) {
                this.insurenum = insurenum;
            }

            public void setIsabnormalusers(String isabnormalusers) {
                this.isabnormalusers = isabnormalusers;
            }

            public void setIsbalance(String isbalance) {
                this.isbalance = isbalance;
            }

            public void setIsbook(String isbook) {
                this.isbook = isbook;
            }

            public void setIsinsurebus(String isinsurebus) {
                this.isinsurebus = isinsurebus;
            }

            public void setIslotter(String islotter) {
                this.islotter = islotter;
            }

            public void setIsmailsend(String ismailsend) {
                this.ismailsend = ismailsend;
            }

            public void setIsoutdate(String isoutdate) {
                this.isoutdate = isoutdate;
            }

            public void setIspremium(String ispremium) {
                this.ispremium = ispremium;
            }

            public void setIsrefundstation(String isrefundstation) {
                this.isrefundstation = isrefundstation;
            }

            public void setIssavepassenger(String issavepassenger) {
                this.issavepassenger = issavepassenger;
            }

            public void setIssettlement(String issettlement) {
                this.issettlement = issettlement;
            }

            public void setIssmssend(String issmssend) {
                this.issmssend = issmssend;
            }

            public void setLockdelay(String lockdelay) {
                this.lockdelay = lockdelay;
            }

            public void setLockstatus(String lockstatus) {
                this.lockstatus = lockstatus;
            }

            public void setLockstatusval(String lockstatusval) {
                this.lockstatusval = lockstatusval;
            }

            public void setLocktime(long locktime) {
                this.locktime = locktime;
            }

            public void setLotterflag(String lotterflag) {
                this.lotterflag = lotterflag;
            }

            public void setLotterurl(String lotterurl) {
                this.lotterurl = lotterurl;
            }

            public void setLotterycount(String lotterycount) {
                this.lotterycount = lotterycount;
            }

            public void setLuckypackname(String luckypackname) {
                this.luckypackname = luckypackname;
            }

            public void setLuckypackprice(double luckypackprice) {
                this.luckypackprice = luckypackprice;
            }

            public void setMarkid(String markid) {
                this.markid = markid;
            }

            /**
             * Stores the caller's list reference without copying it. Later changes the caller
             * makes to that list show through getOrderDetails, and passing null clears the field.
             */
            public void setOrderDetails(List<OrderDetailsBean> orderDetails) {
                this.orderDetails = orderDetails;
            }

            public void setOrderTotal(double orderTotal) {
                this.orderTotal = orderTotal;
            }

            /**
             * Like setOrderDetails, this keeps the caller's reference, so the bean and the caller
             * share one list after this call.
             */
            public void setOrderTotalDetails(List<OrderTotalDetailsBean> orderTotalDetails) {
                this.orderTotalDetails = orderTotalDetails;
            }

            public void setOrderip(String orderip) {
                this.orderip = orderip;
            }

            public void setOrderno(String orderno) {
                this.orderno = orderno;
            }

            public void setOrdertoken(String ordertoken) {
                this.ordertoken = ordertoken;
            }

            public void setOrgcode(String orgcode) {
                this.orgcode = orgcode;
            }

            public void setOrgservicefee(String orgservicefee) {
                this.orgservicefee = orgservicefee;
            }

            /**
             * Converts with String.valueOf: setPackageid(42) stores "42" and setPackageid(-5)
             * stores "-5", which getPackageid then returns as text. With no String overload, a
             * caller holding a String identifier must parse it to int first, and values beyond
             * 2147483647 cannot be passed at all.
             */
            public void setPackageid(int packageid) {
                this.packageid = String.valueOf(packageid);
            }

            public void setPassengeremail(String passengeremail) {
                this.passengeremail = passengeremail;
            }

            public void setPassengername(String passengername) {
                this.passengername = passengername;
            }

            public void setPassengerphone(String passengerphone) {
                this.passengerphone = passengerphone;
            }

            public void setPassengers(String passengers) {
                this.passengers = passengers;
            }

            public void setPayaccounts(String payaccounts) {
                this.payaccounts = payaccounts;
            }

            public void setPaycharge(double paycharge) {
                this.paycharge = paycharge;
            }

            public void setPayno(String payno) {
                this.payno = payno;
            }

            public void setPayorderno(String payorderno) {
                this.payorderno = payorderno;
            }

            public void setPaystatus(String paystatus) {
                this.paystatus = paystatus;
            }

            public void setPaystatusval(String paystatusval) {
                this.paystatusval = paystatusval;
            }

            public void setPaytime(long paytime) {
                this.paytime = paytime;
            }

            public void setPaytimeleft(String paytimeleft) {
                this.paytimeleft = paytimeleft;
            }

            public void setPaytradeway(String paytradeway) {
                this.paytradeway = paytradeway;
            }

            public void setPaywayname(String paywayname) {
                this.paywayname = paywayname;
            }

            public void setPolicyinfoid(String policyinfoid) {
                this.policyinfoid = policyinfoid;
            }

            public void setPremium(double premium) {
                this.premium = premium;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setProgresstickettip(String progresstickettip) {
                this.progresstickettip = progresstickettip;
            }

            public void setPromotiontype(String promotiontype) {
                this.promotiontype = promotiontype;
            }

            public void setQr_code(String qr_code) {
                this.qr_code = qr_code;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            public void setQuick(String quick) {
                this.quick = quick;
            }

            public void setReachstation(String reachstation) {
                this.reachstation = reachstation;
            }

            public void setReachstationid(long reachstationid) {
                this.reachstationid = reachstationid;
            }

            public void setRealpay(double realpay) {
                this.realpay = realpay;
            }

            public void setRefundcost(String refundcost) {
                this.refundcost = refundcost;
            }

            public void setRefundinsure(String refundinsure) {
                this.refundinsure = refundinsure;
            }

            public void setRefundinsurenum(String refundinsurenum) {
                this.refundinsurenum = refundinsurenum;
            }

            public void setRefundmoney(String refundmoney) {
                this.refundmoney = refundmoney;
            }

            public void setRefundnum(String refundnum) {
                this.refundnum = refundnum;
            }

            public void setRundistance(String rundistance) {
                this.rundistance = rundistance;
            }

            public void setRuntime(String runtime) {
                this.runtime = runtime;
            }

            public void setRuntimeval(String runtimeval) {
                this.runtimeval = runtimeval;
            }

            public void setScheduleMessage(String scheduleMessage) {
                this.scheduleMessage = scheduleMessage;
            }

            public void setScheduleid(String scheduleid) {
                this.scheduleid = scheduleid;
            }

            public void setSeattype(String seattype) {
                this.seattype = seattype;
            }

            public void setSelfInsureRefund(String selfInsureRefund) {
                this.selfInsureRefund = selfInsureRefund;
            }

            public void setSelfInsureUnknown(boolean selfInsureUnknown) {
                this.selfInsureUnknown = selfInsureUnknown;
            }

            public void setSelltickettime(String selltickettime) {
                this.selltickettime = selltickettime;
            }

            public void setServiceprice(double serviceprice) {
                this.serviceprice = serviceprice;
            }

            public void setSessionid(String sessionid) {
                this.sessionid = sessionid;
            }

            public void setShowback(String showback) {
                this.showback = showback;
            }

            public void setShowbuyagain(String showbuyagain) {
                this.showbuyagain = showbuyagain;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public void setStationcityid(long stationcityid) {
                this.stationcityid = stationcityid;
            }

            public void setStationcityname(String stationcityname) {
                this.stationcityname = stationcityname;
            }

            public void setStationcode(String stationcode) {
                this.stationcode = stationcode;
            }

            public void setStationhotline(String stationhotline) {
                this.stationhotline = stationhotline;
            }

            public void setStationorgid(long stationorgid) {
                this.stationorgid = stationorgid;
            }

            public void setStationrefundmoney(String stationrefundmoney) {
                this.stationrefundmoney = stationrefundmoney;
            }

            /**
             * Takes a String, unlike CoachResult.setStatus, which takes an int. Passing a number
             * needs String.valueOf or similar at the call site.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusval(String statusval) {
                this.statusval = statusval;
            }

            public void setTakeposition(String takeposition) {
                this.takeposition = takeposition;
            }

            public void setTaketicketmethod(String taketicketmethod) {
                this.taketicketmethod = taketicketmethod;
            }

            public void setTakeways(String takeways) {
                this.takeways = takeways;
            }

            public void setTerminalno(String terminalno) {
                this.terminalno = terminalno;
            }

            public void setTicketcount(String ticketcount) {
                this.ticketcount = ticketcount;
            }

            public void setTickettype(String tickettype) {
                this.tickettype = tickettype;
            }

            public void setTotal(double total) {
                this.total = total;
            }

            public void setTotal1(double total1) {
                this.total1 = total1;
            }

            public void setTotal2(double total2) {
                this.total2 = total2;
            }

            public void setTotal3(double total3) {
                this.total3 = total3;
            }

            public void setTotalprice(double totalprice) {
                this.totalprice = totalprice;
            }

            public void setTotalpricedetail(String totalpricedetail) {
                this.totalpricedetail = totalpricedetail;
            }

            public void setTransferstatus(String transferstatus) {
                this.transferstatus = transferstatus;
            }

            public void setTravelOrderInfo(String travelOrderInfo) {
                this.travelOrderInfo = travelOrderInfo;
            }

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }

            public void setUserid(long userid) {
                this.userid = userid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setUserpay(double userpay) {
                this.userpay = userpay;
            }

            public void setUserpayprice(String userpayprice) {
                this.userpayprice = userpayprice;
            }

            public void setValidatecode(String validatecode) {
                this.validatecode = validatecode;
            }

            public void setVerifycode(String verifycode) {
                this.verifycode = verifycode;
            }

            public void seteTicketContent(String eTicketContent) {
                this.eTicketContent = eTicketContent;
            }

            public void seteTicketTitle(String eTicketTitle) {
                this.eTicketTitle = eTicketTitle;
            }

            /**
             * One line of a cost breakdown. amount is an int count and both prices are text, so a
             * line total needs a parse: amount 2 with price "12.5" gives 25.0 after
             * Double.parseDouble. No code here sums the lines or ties them to orderTotal.
             */
            public static class OrderTotalDetailsBean implements Serializable {
                /**
                 * Starts at 0 when never set. Multiplying by it then silently yields 0 rather than
                 * failing.
                 */
                private int amount;
                private String costType;
                /**
                 * Also a String, not an int. It is stored apart from costType, and neither is
                 * derived from the other.
                 */
                private String costtypeint;
                private String fullprice;
                /**
                 * A flag kept as text; test it with equals, and expect null when it was never set.
                 */
                private String isfreefee;
                private String price;

                public int getAmount() {
                    return amount;
                }

                public String getCostType() {
                    return costType;
                }

                public String getCosttypeint() {
                    return costtypeint;
                }

                public String getFullprice() {
                    return fullprice;
                }

                public String getIsfreefee() {
                    return isfreefee;
                }

                public String getPrice() {
                    return price;
                }

                public void setAmount(int amount) {
                    this.amount = amount;
                }

                public void setCostType(String costType) {
                    this.costType = costType;
                }

                public void setCosttypeint(String costtypeint) {
                    this.costtypeint = costtypeint;
                }

                public void setFullprice(String fullprice) {
                    this.fullprice = fullprice;
                }

                public void setIsfreefee(String isfreefee) {
                    this.isfreefee = isfreefee;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }

            /**
             * Holds one ticket of the order as flat values, one instance per element of
             * OrderinfoBean.orderDetails. Several names repeat OrderinfoBean fields with a
             * different type: cardtype, tickettype and scheduleid are numeric here but String
             * there, and updatetime is String here but long there. Values cannot be copied across
             * without conversion.
             */
            public static class OrderDetailsBean implements Serializable {
                private String audltticketid;
                private String barcodeURL;
                /**
                 * Fee and insurance amounts on this class are doubles that start at 0.0, while
                 * returnfee is a String. Only returnfee needs parsing before arithmetic.
                 */
                private double busfee;
                /**
                 * An int here, so OrderinfoBean.getCardtype, which returns String, cannot be
                 * passed to setCardtype without Integer.parseInt.
                 */
                private int cardtype;
                private String cardtypeval;
                /**
                 * A long that reads 0 when unset, while updatetime on this same class is a String.
                 * The two timestamps on one ticket therefore need different handling.
                 */
                private long createtime;
                private String departdate;
                private String departinterval;
                private String departtime;
                private String departtimeval;
                private double dieinsureamount;
                private double distributefee;
                private double distributesharefee;
                private String encryptticketid;
                private String endtime;
                private String eticketURL;
                private String fetchcode;
                /**
                 * Int status codes such as fetchstate, insurestate, refundmoneystate and state
                 * read 0 when never set, so 0 cannot be taken as a real code unless the field is
                 * known to be filled. Their text forms, such as insurestateval and stateval, are
                 * separate fields.
                 */
                private int fetchstate;
                private String forwardETicketContent;
                private String id;
                private String idnum;
                private String insurecompanycode;
                private String insurecompanyname;
                private long insureid;
                private int insurelogoflag;
                private String insuremsg;
                private String insurename;
                private String insureno;
                private int insurespaceshow;
                private int insurestate;
                private String insurestateval;
                private String insuretime;
                private String insuretypecode;
                /**
                 * A flag held as int, not boolean, as are isaddschedule, islineschedule and
                 * isrefunddistributeshare. isemailsend, ispass and istakefree are Strings, so the
                 * type decides whether a test compares against a number or calls equals.
                 */
                private int isNewEticket;
                private int isaddschedule;
                /**
                 * The only boolean field of this class; it starts as false.
                 */
                private boolean iscanrefund;
                private String isemailsend;
                private int islineschedule;
                private String ispass;
                private int isrefunddistributeshare;
                private String issuetime;
                private String istakefree;
                private double medicalinsureamount;
                private String netticketid;
                private String netticketidurl;
                private String netticketno;
                private String operatorId;
                private String orderno;
                private double otherfee;
                private String passengeremail;
                private String passengername;
                private String passengerphone;
                private String passengerphoneval;
                private String payorderno;
                private double premium;
                private double price;
                private String refundinsuretime;
                private int refundmoneystate;
                private int refundshareflag;
                private String returnfee;
                private String schedulecode;
                /**
                 * A long here but a String in OrderinfoBean, so matching a ticket to its order's
                 * scheduleid needs a conversion on one side.
                 */
                private long scheduleid;
                private int scheduletype;
                /**
                 * Reads 0 when never set, the same value an explicit seat 0 would give.
                 */
                private int seatno;
                private String seattype;
                private double serviceprice;
                private String starttime;
                private int state;
                private String stateval;
                private double stationprice;
                private long strategydetaileid;
                private double successfee;
                private int successfeeflag;
                private double supplierfee;
                private String synflag;
                private String ticketentrance;
                private String ticketno;
                /**
                 * An int code, with the readable form kept separately in tickettypeval. Setting
                 * one does not update the other.
                 */
                private int tickettype;
                private String tickettypeval;
                private String travelOrderDetail;
                /**
                 * Text here, while OrderinfoBean.updatetime is a long.
                 */
                private String updatetime;
                private long userid;
                private String vehicleno;

                public String getAudltticketid() {
                    return audltticketid;
                }

                public String getBarcodeURL() {
                    return barcodeURL;
                }

                public double getBusfee() {
                    return busfee;
                }

                public int getCardtype() {
                    return cardtype;
                }

                public String getCardtypeval() {
                    return cardtypeval;
                }

                public long getCreatetime() {
                    return createtime;
                }

                public String getDepartdate() {
                    return departdate;
                }

                public String getDepartinterval() {
                    return departinterval;
                }

                public String getDeparttime() {
                    return departtime;
                }

                public String getDeparttimeval() {
                    return departtimeval;
                }

                public double getDieinsureamount() {
                    return dieinsureamount;
                }

                public double getDistributefee() {
                    return distributefee;
                }

                public double getDistributesharefee() {
                    return distributesharefee;
                }

                public String getEncryptticketid() {
                    return encryptticketid;
                }

                public String getEndtime() {
                    return endtime;
                }

                public String getEticketURL() {
                    return eticketURL;
                }

                public String getFetchcode() {
                    return fetchcode;
                }

                public int getFetchstate() {
                    return fetchstate;
                }

                public String getForwardETicketContent() {
                    return forwardETicketContent;
                }

                public String getId() {
                    return id;
                }

                public String getIdnum() {
                    return idnum;
                }

                public String getInsurecompanycode() {
                    return insurecompanycode;
                }

                public String getInsurecompanyname() {
                    return insurecompanyname;
                }

                public long getInsureid() {
                    return insureid;
                }

                public int getInsurelogoflag() {
                    return insurelogoflag;
                }

                public String getInsuremsg() {
                    return insuremsg;
                }

                public String getInsurename() {
                    return insurename;
                }

                public String getInsureno() {
                    return insureno;
                }

                public int getInsurespaceshow() {
                    return insurespaceshow;
                }

                public int getInsurestate() {
                    return insurestate;
                }

                public String getInsurestateval() {
                    return insurestateval;
                }

                public String getInsuretime() {
                    return insuretime;
                }

                public String getInsuretypecode() {
                    return insuretypecode;
                }

                public int getIsNewEticket() {
                    return isNewEticket;
                }

                public int getIsaddschedule() {
                    return isaddschedule;
                }

                public String getIsemailsend() {
                    return isemailsend;
                }

                public int getIslineschedule() {
                    return islineschedule;
                }

                public String getIspass() {
                    return ispass;
                }

                public int getIsrefunddistributeshare() {
                    return isrefunddistributeshare;
                }

                public String getIssuetime() {
                    return issuetime;
                }

                public String getIstakefree() {
                    return istakefree;
                }

                public double getMedicalinsureamount() {
                    return medicalinsureamount;
                }

                public String getNetticketid() {
                    return netticketid;
                }

                public String getNetticketidurl() {
                    return netticketidurl;
                }

                public String getNetticketno() {
                    return netticketno;
                }

                public String getOperatorId() {
                    return operatorId;
                }

                public String getOrderno() {
                    return orderno;
                }

                public double getOtherfee() {
                    return otherfee;
                }

                public String getPassengeremail() {
                    return passengeremail;
                }

                public String getPassengername() {
                    return passengername;
                }

                public String getPassengerphone() {
                    return passengerphone;
                }

                public String getPassengerphoneval() {
                    return passengerphoneval;
                }

                public String getPayorderno() {
                    return payorderno;
                }

                public double getPremium() {
                    return premium;
                }

                public double getPrice() {
                    return price;
                }

                public String getRefundinsuretime() {
                    return refundinsuretime;
                }

                public int getRefundmoneystate() {
                    return refundmoneystate;
                }

                public int getRefundshareflag() {
                    return refundshareflag;
                }

                public String getReturnfee() {
                    return returnfee;
                }

                public String getSchedulecode() {
                    return schedulecode;
                }

                public long getScheduleid() {
                    return scheduleid;
                }

                public int getScheduletype() {
                    return scheduletype;
                }

                public int getSeatno() {
                    return seatno;
                }

                public String getSeattype() {
                    return seattype;
                }

                public double getServiceprice() {
                    return serviceprice;
                }

                public String getStarttime() {
                    return starttime;
                }

                public int getState() {
                    return state;
                }

                public String getStateval() {
                    return stateval;
                }

                public double getStationprice() {
                    return stationprice;
                }

                public long getStrategydetaileid() {
                    return strategydetaileid;
                }

                public double getSuccessfee() {
                    return successfee;
                }

                public int getSuccessfeeflag() {
                    return successfeeflag;
                }

                public double getSupplierfee() {
                    return supplierfee;
                }

                public String getSynflag() {
                    return synflag;
                }

                public String getTicketentrance() {
                    return ticketentrance;
                }

                public String getTicketno() {
                    return ticketno;
                }

                public int getTickettype() {
                    return tickettype;
                }

                public String getTickettypeval() {
                    return tickettypeval;
                }

                public String getTravelOrderDetail() {
                    return travelOrderDetail;
                }

                public String getUpdatetime() {
                    return updatetime;
                }

                public long getUserid() {
                    return userid;
                }

                public String getVehicleno() {
                    return vehicleno;
                }

                /**
                 * Built by prefixing is to the field name, so the field's own leading is appears
                 * twice in the method name. A property lookup by the name iscanrefund still
                 * matches this getter.
                 */
                public boolean isIscanrefund() {
                    return iscanrefund;
                }

                public void setAudltticketid(String audltticketid) {
                    this.audltticketid = audltticketid;
                }

                public void setBarcodeURL(String barcodeURL) {
                    this.barcodeURL = barcodeURL;
                }

                public void setBusfee(double busfee) {
                    this.busfee = busfee;
                }

                /**
                 * Accepts an int, while the OrderinfoBean setter of the same name accepts a
                 * String.
                 */
                public void setCardtype(int cardtype) {
                    this.cardtype = cardtype;
                }

                public void setCardtypeval(String cardtypeval) {
                    this.cardtypeval = cardtypeval;
                }

                public void setCreatetime(long createtime) {
                    this.createtime = createtime;
                }

                public void setDepartdate(String departdate) {
                    this.departdate = departdate;
                }

                public void setDepartinterval(String departinterval) {
                    this.departinterval = departinterval;
                }

                public void setDeparttime(String departtime) {
                    this.departtime = departtime;
                }

                public void setDeparttimeval(String departtimeval) {
                    this.departtimeval = departtimeval;
                }

                public void setDieinsureamount(double dieinsureamount) {
                    this.dieinsureamount = dieinsureamount;
                }

                public void setDistributefee(double distributefee) {
                    this.distributefee = distributefee;
                }

                public void setDistributesharefee(double distributesharefee) {
                    this.distributesharefee = distributesharefee;
                }

                public void setEncryptticketid(String encryptticketid) {
                    this.encryptticketid = encryptticketid;
                }

                public void setEndtime(String endtime) {
                    this.endtime = endtime;
                }

                public void setEticketURL(String eticketURL) {
                    this.eticketURL = eticketURL;
                }

                public void setFetchcode(String fetchcode) {
                    this.fetchcode = fetchcode;
                }

                public void setFetchstate(int fetchstate) {
                    this.fetchstate = fetchstate;
                }

                public void setForwardETicketContent(String forwardETicketContent) {
                    this.forwardETicketContent = forwardETicketContent;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIdnum(String idnum) {
                    this.idnum = idnum;
                }

                public void setInsurecompanycode(String insurecompanycode) {
                    this.insurecompanycode = insurecompanycode;
                }

                public void setInsurecompanyname(String insurecompanyname) {
                    this.insurecompanyname = insurecompanyname;
                }

                public void setInsureid(long insureid) {
                    this.insureid = insureid;
                }

                public void setInsurelogoflag(int insurelogoflag) {
                    this.insurelogoflag = insurelogoflag;
                }

                public void setInsuremsg(String insuremsg) {
                    this.insuremsg = insuremsg;
                }

                public void setInsurename(String insurename) {
                    this.insurename = insurename;
                }

                public void setInsureno(String insureno) {
                    this.insureno = insureno;
                }

                public void setInsurespaceshow(int insurespaceshow) {
                    this.insurespaceshow = insurespaceshow;
                }

                public void setInsurestate(int insurestate) {
                    this.insurestate = insurestate;
                }

                public void setInsurestateval(String insurestateval) {
                    this.insurestateval = insurestateval;
                }

                public void setInsuretime(String insuretime) {
                    this.insuretime = insuretime;
                }

                public void setInsuretypecode(String insuretypecode) {
                    this.insuretypecode = insuretypecode;
                }

                public void setIsNewEticket(int isNewEticket) {
                    this.isNewEticket = isNewEticket;
                }

                public void setIsaddschedule(int isaddschedule) {
                    this.isaddschedule = isaddschedule;
                }

                public void setIscanrefund(boolean iscanrefund) {
                    this.iscanrefund = iscanrefund;
                }

                public void setIsemailsend(String isemailsend) {
                    this.isemailsend = isemailsend;
                }

                public void setIslineschedule(int islineschedule) {
                    this.islineschedule = islineschedule;
                }

                public void setIspass(String ispass) {
                    this.ispass = ispass;
                }

                public void setIsrefunddistributeshare(int isrefunddistributeshare) {
                    this.isrefunddistributeshare = isrefunddistributeshare;
                }

                public void setIssuetime(String issuetime) {
                    this.issuetime = issuetime;
                }

                public void setIstakefree(String istakefree) {
                    this.istakefree = istakefree;
                }

                public void setMedicalinsureamount(double medicalinsureamount) {
                    this.medicalinsureamount = medicalinsureamount;
                }

                public void setNetticketid(String netticketid) {
                    this.netticketid = netticketid;
                }

                public void setNetticketidurl(String netticketidurl) {
                    this.netticketidurl = netticketidurl;
                }

                public void setNetticketno(String netticketno) {
                    this.netticketno = netticketno;
                }

                public void setOperatorId(String operatorId) {
                    this.operatorId = operatorId;
                }

                public void setOrderno(String orderno) {
                    this.orderno = orderno;
                }

                public void setOtherfee(double otherfee) {
                    this.otherfee = otherfee;
                }

                public void setPassengeremail(String passengeremail) {
                    this.passengeremail = passengeremail;
                }

                public void setPassengername(String passengername) {
                    this.passengername = passengername;
                }

                public void setPassengerphone(String passengerphone) {
                    this.passengerphone = passengerphone;
                }

                public void setPassengerphoneval(String passengerphoneval) {
                    this.passengerphoneval = passengerphoneval;
                }

                public void setPayorderno(String payorderno) {
                    this.payorderno = payorderno;
                }

                public void setPremium(double premium) {
                    this.premium = premium;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public void setRefundinsuretime(String refundinsuretime) {
                    this.refundinsuretime = refundinsuretime;
                }

                public void setRefundmoneystate(int refundmoneystate) {
                    this.refundmoneystate = refundmoneystate;
                }

                public void setRefundshareflag(int refundshareflag) {
                    this.refundshareflag = refundshareflag;
                }

                public void setReturnfee(String returnfee) {
                    this.returnfee = returnfee;
                }

                public void setSchedulecode(String schedulecode) {
                    this.schedulecode = schedulecode;
                }

                public void setScheduleid(long scheduleid) {
                    this.scheduleid = scheduleid;
                }

                public void setScheduletype(int scheduletype) {
                    this.scheduletype = scheduletype;
                }

                public void setSeatno(int seatno) {
                    this.seatno = seatno;
                }

                public void setSeattype(String seattype) {
                    this.seattype = seattype;
                }

                public void setServiceprice(double serviceprice) {
                    this.serviceprice = serviceprice;
                }

                public void setStarttime(String starttime) {
                    this.starttime = starttime;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public void setStateval(String stateval) {
                    this.stateval = stateval;
                }

                public void setStationprice(double stationprice) {
                    this.stationprice = stationprice;
                }

                public void setStrategydetaileid(long strategydetaileid) {
                    this.strategydetaileid = strategydetaileid;
                }

                public void setSuccessfee(double successfee) {
                    this.successfee = successfee;
                }

                public void setSuccessfeeflag(int successfeeflag) {
                    this.successfeeflag = successfeeflag;
                }

                public void setSupplierfee(double supplierfee) {
                    this.supplierfee = supplierfee;
                }

                public void setSynflag(String synflag) {
                    this.synflag = synflag;
                }

                public void setTicketentrance(String ticketentrance) {
                    this.ticketentrance = ticketentrance;
                }

                public void setTicketno(String ticketno) {
                    this.ticketno = ticketno;
                }

                public void setTickettype(int tickettype) {
                    this.tickettype = tickettype;
                }

                public void setTickettypeval(String tickettypeval) {
                    this.tickettypeval = tickettypeval;
                }

                public void setTravelOrderDetail(String travelOrderDetail) {
                    this.travelOrderDetail = travelOrderDetail;
                }

                public void setUpdatetime(String updatetime) {
                    this.updatetime = updatetime;
                }

                public void setUserid(long userid) {
                    this.userid = userid;
                }

                public void setVehicleno(String vehicleno) {
                    this.vehicleno = vehicleno;
                }
            }

            /**
             * Line-level settings attached to the order. Its int fields start at 0 when never set,
             * so a missing ischanging or isrefund reads the same as an explicit 0.
             */
            public static class BusinfoBean implements Serializable {
                private String address;
                private String busname;
                private String busshortname;
                /**
                 * The accessor is getGettickettime because the field name already starts with get.
                 */
                private int gettickettime; //提前取票的时间
                /**
                 * ischanging and isrefund are flags stored as int rather than boolean. The setters
                 * do not restrict them to 0 and 1, so any int passed in is kept.
                 */
                private int ischanging;//是否支持改签
                private int isrefund;//是否支持退票
                private String runbegintime;//运营时间起始时间
                private String runendtime;//运营时间结束时间
                /**
                 * Any int is accepted, including 0 or negative values; nothing here checks the
                 * range.
                 */
                private int selldaynum;//车票预售天数
                /**
                 * Independent of OrderinfoBean.stationhotline, so the two can hold different
                 * numbers.
                 */
                private String stationhotline;//线路客服电话
                /**
                 * Independent of OrderinfoBean.takeposition; neither is copied from the other.
                 */
                private String takeposition;

                public String getAddress() {
                    return address;
                }

                public String getBusname() {
                    return busname;
                }

                public String getBusshortname() {
                    return busshortname;
                }

                public int getGettickettime() {
                    return gettickettime;
                }

                public int getIschanging() {
                    return ischanging;
                }

                public int getIsrefund() {
                    return isrefund;
                }

                public String getRunbegintime() {
                    return runbegintime;
                }

                public String getRunendtime() {
                    return runendtime;
                }

                public int getSelldaynum() {
                    return selldaynum;
                }

                public String getStationhotline() {
                    return stationhotline;
                }

                public String getTakeposition() {
                    return takeposition;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setBusname(String busname) {
                    this.busname = busname;
                }

                public void setBusshortname(String busshortname) {
                    this.busshortname = busshortname;
                }

                public void setGettickettime(int gettickettime) {
                    this.gettickettime = gettickettime;
                }

                public void setIschanging(int ischanging) {
                    this.ischanging = ischanging;
                }

                public void setIsrefund(int isrefund) {
                    this.isrefund = isrefund;
                }

                public void setRunbegintime(String runbegintime) {
                    this.runbegintime = runbegintime;
                }

                public void setRunendtime(String runendtime) {
                    this.runendtime = runendtime;
                }

                public void setSelldaynum(int selldaynum) {
                    this.selldaynum = selldaynum;
                }

                public void setStationhotline(String stationhotline) {
                    this.stationhotline = stationhotline;
                }

                public void setTakeposition(String takeposition) {
                    this.takeposition = takeposition;
                }
            }
        }
    }

    /**
     * A single public text field with no accessors and only the default constructor, so it is
     * filled by direct assignment or by reflection on the field.
     */
    public static class ItemList implements Serializable {
        public String item;
    }

    /**
     * One entry of tip content: a text item plus an optional nested list. Both are public and null
     * until assigned.
     */
    public static class ContentList implements Serializable {
        public String item;
        /**
         * Declared as a list of CoachOrderResult.ItemList, a nested type of another class, not the
         * ItemList declared above. A List of CoachResult.ItemList cannot be assigned here, because
         * generic lists with different element classes are incompatible.
         */
        public List<CoachOrderResult.ItemList> itemlist;
    }

    /**
     * Reached through CoachResult.ticketingtip. It holds two title strings and a list of content
     * entries, all public and null until assigned.
     */
    public static class TicketingTip implements Serializable {
        /**
         * The element type is CoachOrderResult.ContentList, not the ContentList declared in this
         * class, so entries must be built from that other class's nested type.
         */
        public List<CoachOrderResult.ContentList> contentlist;
        public String secondtiptitle;
        public String tiptitle;
    }
}
