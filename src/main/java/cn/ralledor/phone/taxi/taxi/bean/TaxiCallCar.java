/*
 * Carries the result of a network taxi call: a status string, optional display text and response
 * message, an array of log-status lines, and an OrderBean with the order's details. Every field is
 * private behind a getter/setter pair with no validation, so any of them may be null until set.
 * The order is reached through getOrder/setOrder, whose names differ from the orderInfo field they
 * wrap. OrderBean keeps every value, including prices, ratings and counts, as a String, so callers
 * parse and convert it themselves.
 */
package cn.ralledor.phone.taxi.taxi.bean;

/**
 * 出租车有网络叫车的Bean
 *
 */
public class TaxiCallCar {
    /**
     * 当前状态
     */
    private String status;
    /**
     * 需要输出的文本信息(可忽略)
     */
    private String txtInfo;

    /**
     * 响应码的提醒信息(可忽略)
     */
    private String message;
    /**
     * 日志状态的信息
     */
    private String[] txtContent;


    /**
     * Exposed only through getOrder and setOrder, so under the JavaBeans getter/setter naming rule
     * this appears as a property named order, not orderInfo.
     */
    private OrderBean orderInfo;
    /**
     * 取得当前状态
     *
     * @return status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 设置当前状态
     *
     * @param status
     */
    public void setStatus(String status) {
        // Stores whatever is passed, including null; no check is made against any set of known
        // status values.
        this.status = status;
    }

    /**
     * 获得需要输出的文本信息
     *
     * @return txtInfo
     */
    public String getTxtInfo() {
        return txtInfo;
    }

    /**
     * 设置需要输出的文本信息
     *
     * @param txtInfo
     */
    public void setTxtInfo(String txtInfo) {
        this.txtInfo = txtInfo;
    }


    /**
     * 获取响应错误码的提醒信息
     *
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置响应错误码的提醒信息
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Returns the stored array reference, so changing its elements changes what this object holds;
     * null until setTxtContent is called.
     */
    public String[] getTxtContent() {
        return txtContent;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so later edits the caller makes to
     * that array show through getTxtContent.
     */
    public void setTxtContent(String[] txtContent) {
        this.txtContent = txtContent;
    }

    /**
     * Returns null when no order has been set.
     */
    public OrderBean getOrder() {
        return orderInfo;
    }

    public void setOrder(OrderBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Static nested class, so an OrderBean can be created without an enclosing TaxiCallCar. Each
     * field is a String, including totalprice, cancelfee, driverStarLevel and finishOrderNum, so
     * any arithmetic needs parsing plus a guard for null or non-numeric text.
     */
    public static class OrderBean {
        private String appointdate;
        private String arriveCountDown;
        private String bottomTextContent;
        /**
         * Stored alongside bottomTextContent; this class keeps both as given and never combines or
         * fills one from the other.
         */
        private String bottomTextTemp;
        private String brandname;
        private String bubbleText;
        private String businesscode;
        private String businessname;
        private String canceldutystatus;
        private String cancelfee;
        private String complaintsStatus;
        /**
         * The whole coordinate is one String; its format is not parsed or checked here.
         */
        private String departstationcoordinate;
        private String departstationname;
        private String driverStarLevel;
        private String drivername;
        private String finishOrderNum;
        private String orderno;
        private String paystatus;
        private String reachstationcoordinate;
        private String reachstationname;
        /**
         * Independent of the outer TaxiCallCar status; the two are set separately and nothing here
         * keeps them in step.
         */
        private String status;
        private String tipsTextContent;
        /**
         * Like bottomTextTemp, stored next to its content field without any combining logic in
         * this class.
         */
        private String tipsTextTemp;
        /**
         * Price held as text, for example "23.50"; a caller must convert it, and a null or blank
         * value would fail a numeric parse.
         */
        private String totalprice;
        private String usercommentlevel;
        private String usercommenttime;
        private String vehicleColor;
        private String vehicleno;

        public String getAppointdate() {
            return appointdate;
        }

        /**
         * As with every setter in this class, the value is stored unchanged, so null or an empty
         * string is accepted.
         */
        public void setAppointdate(String appointdate) {
            this.appointdate = appointdate;
        }

        public String getArriveCountDown() {
            return arriveCountDown;
        }

        public void setArriveCountDown(String arriveCountDown) {
            this.arriveCountDown = arriveCountDown;
        }

        public String getBottomTextContent() {
            return bottomTextContent;
        }

        public void setBottomTextContent(String bottomTextContent) {
            this.bottomTextContent = bottomTextContent;
        }

        public String getBottomTextTemp() {
            return bottomTextTemp;
        }

        public void setBottomTextTemp(String bottomTextTemp) {
            this.bottomTextTemp = bottomTextTemp;
        }

        public String getBrandname() {
            return brandname;
        }

        public void setBrandname(String brandname) {
            this.brandname = brandname;
        }

        public String getBubbleText() {
            return bubbleText;
        }

        public void setBubbleText(String bubbleText) {
            this.bubbleText = bubbleText;
        }

        public String getBusinesscode() {
            return businesscode;
        }

        public void setBusinesscode(String businesscode) {
            this.businesscode = businesscode;
        }

        public String getBusinessname() {
            return businessname;
        }

        public void setBusinessname(String businessname) {
            this.businessname = businessname;
        }

        public String getCanceldutystatus() {
            return canceldutystatus;
        }

        public void setCanceldutystatus(String canceldutystatus) {
            this.canceldutystatus = canceldutystatus;
        }

        public String getCancelfee() {
            return cancelfee;
        }

        public void setCancelfee(String cancelfee) {
            this.cancelfee = cancelfee;
        }

        public String getComplaintsStatus() {
            return complaintsStatus;
        }

        public void setComplaintsStatus(String complaintsStatus) {
            this.complaintsStatus = complaintsStatus;
        }

        public String getDepartstationcoordinate() {
            return departstationcoordinate;
        }

        public void setDepartstationcoordinate(String departstationcoordinate) {
            this.departstationcoordinate = departstationcoordinate;
        }

        public String getDepartstationname() {
            return departstationname;
        }

        public void setDepartstationname(String departstationname) {
            this.departstationname = departstationname;
        }

        public String getDriverStarLevel() {
            return driverStarLevel;
        }

        public void setDriverStarLevel(String driverStarLevel) {
            this.driverStarLevel = driverStarLevel;
        }

        public String getDrivername() {
            return drivername;
        }

        public void setDrivername(String drivername) {
            this.drivername = drivername;
        }

        public String getFinishOrderNum() {
            return finishOrderNum;
        }

        public void setFinishOrderNum(String finishOrderNum) {
            this.finishOrderNum = finishOrderNum;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getPaystatus() {
            return paystatus;
        }

        public void setPaystatus(String paystatus) {
            this.paystatus = paystatus;
        }

        public String getReachstationcoordinate() {
            return reachstationcoordinate;
        }

        public void setReachstationcoordinate(String reachstationcoordinate) {
            this.reachstationcoordinate = reachstationcoordinate;
        }

        public String getReachstationname() {
            return reachstationname;
        }

        public void setReachstationname(String reachstationname) {
            this.reachstationname = reachstationname;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTipsTextContent() {
            return tipsTextContent;
        }

        public void setTipsTextContent(String tipsTextContent) {
            this.tipsTextContent = tipsTextContent;
        }

        public String getTipsTextTemp() {
            return tipsTextTemp;
        }

        public void setTipsTextTemp(String tipsTextTemp) {
            this.tipsTextTemp = tipsTextTemp;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(String totalprice) {
            this.totalprice = totalprice;
        }

        public String getUsercommentlevel() {
            return usercommentlevel;
        }

        public void setUsercommentlevel(String usercommentlevel) {
            this.usercommentlevel = usercommentlevel;
        }

        public String getUsercommenttime() {
            return usercommenttime;
        }

        public void setUsercommenttime(String usercommenttime) {
            this.usercommenttime = usercommenttime;
        }

        public String getVehicleColor() {
            return vehicleColor;
        }

        public void setVehicleColor(String vehicleColor) {
            this.vehicleColor = vehicleColor;
        }

        public String getVehicleno() {
            return vehicleno;
        }

        public void setVehicleno(String vehicleno) {
            this.vehicleno = vehicleno;
        }
    }
}
