/*
 * Models one page of a trip list response: a page count, a result code and message, and a list of
 * trip entries, each held by the nested static class. Both levels are plain holders with private
 * fields and public accessors, so callers fill them through setters and read them back through
 * getters. Every value except pageCount is kept as a string, including dates, times, ids and
 * yes/no flags. The only conversion in either class is showEticket, which turns the e-ticket
 * display flag into a boolean.
 */
package cn.ralledor.phone.order.bean;

import cn.ralledor.phone.app.bean.ValueString;

import java.util.List;

public class JourneyListBean {

    /**
     * pageCount is a primitive int, so it reads 0 when never set, while the string fields read
     * null.
     */
    private int pageCount;
    private String rescode;
    private String resmsg;
    /**
     * Null until setMyTripInfoList is called; the getter returns this reference directly, so
     * callers see the same list and can change it.
     */
    private List<MyTripInfoListBean> myTripInfoList;

    public List<MyTripInfoListBean> getMyTripInfoList() {
        return myTripInfoList;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * rescode and resmsg are returned exactly as stored; this class does not decide which code
     * means success.
     */
    public String getRescode() {
        return rescode;
    }

    public String getResmsg() {
        return resmsg;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through this bean.
     */
    public void setMyTripInfoList(List<MyTripInfoListBean> myTripInfoList) {
        this.myTripInfoList = myTripInfoList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRescode(String rescode) {
        this.rescode = rescode;
    }

    public void setResmsg(String resmsg) {
        this.resmsg = resmsg;
    }

    /**
     * Static, so trip entries can be created without an enclosing JourneyListBean; each instance
     * describes one trip or order row with departure, arrival, contact, order and status text.
     */
    public static class MyTripInfoListBean {

        private String advanceWarn;
        private String business;
        private String clientOrderState;
        private String contactName;
        private String contactPhone;
        private String departCityName;
        /**
         * Date and time parts are held separately as unparsed strings, alongside headDepartTime
         * and weekInfo; nothing here checks their format.
         */
        private String departDate;
        private String departId;
        private String departStationName;
        private String departTime;
        private String departType;
        private String destinationId;
        private String destinationType;
        /**
         * expireTime and advanceWarn are plain text as well; this class never compares them with
         * the current time.
         */
        private String expireTime;
        private String from;
        private String headDepartTime;
        /**
         * These is-prefixed values stay strings; only isShowETicket is interpreted by this class,
         * and the others are returned as received.
         */
        private String isBook;
        private String isNewETicket;
        private String isSale;
        /**
         * isShowETicket is read only through showEticket; the class offers no plain getter or
         * setter for it.
         */
        private String isShowETicket;
        private String isUnderLineOrder;
        private String netticketno;
        private String orderNo;
        private String orderProductName;
        private String reachCityName;
        private String reachStationName;
        private String stateVal;
        private String tripId;
        private String userId;
        private String weekInfo;

        public String getAdvanceWarn() {
            return advanceWarn;
        }

        public String getBusiness() {
            return business;
        }

        public String getClientOrderState() {
            return clientOrderState;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getDepartCityName() {
            return departCityName;
        }

        public String getDepartDate() {
            return departDate;
        }

        public String getDepartId() {
            return departId;
        }

        public String getDepartStationName() {
            return departStationName;
        }

        public String getDepartTime() {
            return departTime;
        }

        public String getDepartType() {
            return departType;
        }

        public String getDestinationId() {
            return destinationId;
        }

        public String getDestinationType() {
            return destinationType;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getFrom() {
            return from;
        }

        public String getHeadDepartTime() {
            return headDepartTime;
        }

        public String getIsBook() {
            return isBook;
        }

        public String getIsNewETicket() {
            return isNewETicket;
        }

        public String getIsSale() {
            return isSale;
        }

        /**
         * Delegates the string-to-boolean rule to ValueString.isTrue, so which texts count as true
         * is decided there, not here.
         */
        public boolean showEticket() {
            return ValueString.isTrue(isShowETicket);
        }

        public String getIsUnderLineOrder() {
            return isUnderLineOrder;
        }

        public String getNetticketno() {
            return netticketno;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderProductName() {
            return orderProductName;
        }

        public String getReachCityName() {
            return reachCityName;
        }

        public String getReachStationName() {
            return reachStationName;
        }

        public String getStateVal() {
            return stateVal;
        }

        /**
         * tripId and orderNo are separate values with separate accessors; nothing here ties one to
         * the other.
         */
        public String getTripId() {
            return tripId;
        }

        public String getUserId() {
            return userId;
        }

        public String getWeekInfo() {
            return weekInfo;
        }

        /**
         * Setters only assign, with no checks or trimming, so empty or null values pass through
         * unchanged.
         */
        public void setAdvanceWarn(String advanceWarn) {
            this.advanceWarn = advanceWarn;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public void setClientOrderState(String clientOrderState) {
            this.clientOrderState = clientOrderState;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setDepartCityName(String departCityName) {
            this.departCityName = departCityName;
        }

        public void setDepartDate(String departDate) {
            this.departDate = departDate;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public void setDepartStationName(String departStationName) {
            this.departStationName = departStationName;
        }

        public void setDepartTime(String departTime) {
            this.departTime = departTime;
        }

        public void setDepartType(String departType) {
            this.departType = departType;
        }

        public void setDestinationId(String destinationId) {
            this.destinationId = destinationId;
        }

        public void setDestinationType(String destinationType) {
            this.destinationType = destinationType;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setHeadDepartTime(String headDepartTime) {
            this.headDepartTime = headDepartTime;
        }

        public void setIsBook(String isBook) {
            this.isBook = isBook;
        }

        public void setIsNewETicket(String isNewETicket) {
            this.isNewETicket = isNewETicket;
        }

        public void setIsSale(String isSale) {
            this.isSale = isSale;
        }

        public void setIsUnderLineOrder(String isUnderLineOrder) {
            this.isUnderLineOrder = isUnderLineOrder;
        }

        public void setNetticketno(String netticketno) {
            this.netticketno = netticketno;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderProductName(String orderProductName) {
            this.orderProductName = orderProductName;
        }

        public void setReachCityName(String reachCityName) {
            this.reachCityName = reachCityName;
        }

        public void setReachStationName(String reachStationName) {
            this.reachStationName = reachStationName;
        }

        public void setStateVal(String stateVal) {
            this.stateVal = stateVal;
        }

        public void setTripId(String tripId) {
            this.tripId = tripId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * weekInfo is stored as given, independent of departDate; setting one does not update the
         * other.
         */
        public void setWeekInfo(String weekInfo) {
            this.weekInfo = weekInfo;
        }
    }
}
