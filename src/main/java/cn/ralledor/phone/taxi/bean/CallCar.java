/*
 * Holds the result of a car call: an overall status, a message, display text, and a nested
 * OrderBean with the order's stations, price, driver and vehicle fields. Outer and nested values
 * go through plain getters and setters that store and return fields as given, with no checks or
 * conversion; only merchantId, vehicleTypeId and OrderBean.bigPriceOrderText are public fields
 * read directly. Many OrderBean fields are typed Object, so their runtime type is whatever the
 * code filling them stores.
 */
package cn.ralledor.phone.taxi.bean;

public class CallCar {

    /**
     * Public and without accessors, unlike the private fields below; nothing in this class links
     * it to the nested order's fields.
     */
    public String merchantId;
    public String vehicleTypeId;
    /**
     * Stored as a String but exposed by getMessage as Object, so readers must cast back to String
     * to use string methods.
     */
    private String message;
    /**
     * Null until setOrder is called; getOrder returns the same instance, so edits made through it
     * change this object.
     */
    private OrderBean order;
    /**
     * Status of the call as a whole, separate from OrderBean.status, which holds the order's own
     * status; the two are never kept in step here.
     */
    private String status;
    /**
     * The array is stored and returned by reference, with no copy, so writes into the returned
     * array show up in this object.
     */
    private String[] txtContent;
    private String txtInfo;


    /**
     * Static nested class, so an OrderBean can be built without an outer CallCar and attached
     * later with setOrder.
     */
    public static class OrderBean {
        private String appointdate;
        /**
         * Public with no getter or setter, unlike every other OrderBean field, so it is read and
         * written directly.
         */
        public String bigPriceOrderText;
        /**
         * Typed Object, like the other fields not declared String; no cast or check happens here,
         * so a reader must test the runtime type before casting.
         */
        private Object arriveCountDown;
        private Object bottomTextContent;
        private Object bottomTextTemp;
        private Object brandname;
        private Object bubbleText;
        private String businesscode;
        private String businessname;
        private Object canceldutystatus;
        private Object cancelfee;
        private Object complaintsStatus;
        /**
         * Coordinate kept as one String; this class does not split it into latitude and longitude.
         */
        private String departstationcoordinate;
        private String departstationname;
        private Object driverStarLevel;
        private Object drivername;
        private Object finishOrderNum;
        /**
         * Order number as a String; nothing here checks that it is set or unique.
         */
        private String orderno;
        private Object paystatus;
        private String reachstationcoordinate;
        private String reachstationname;
        private String status;
        private Object tipsTextContent;
        private Object tipsTextTemp;
        /**
         * Price stays a String, so any sum or comparison needs parsing by the caller, which must
         * handle null or non-numeric text.
         */
        private String totalprice;
        private Object usercommentlevel;
        private Object usercommenttime;
        private Object vehicleColor;
        private Object vehicleno;

        public String getAppointdate() {
            return appointdate;
        }

        /**
         * Getters for Object fields return the stored value untouched; null means the value is
         * unset or was set to null.
         */
        public Object getArriveCountDown() {
            return arriveCountDown;
        }

        public Object getBottomTextContent() {
            return bottomTextContent;
        }

        public Object getBottomTextTemp() {
            return bottomTextTemp;
        }

        public Object getBrandname() {
            return brandname;
        }

        public Object getBubbleText() {
            return bubbleText;
        }

        public String getBusinesscode() {
            return businesscode;
        }

        public String getBusinessname() {
            return businessname;
        }

        public Object getCanceldutystatus() {
            return canceldutystatus;
        }

        public Object getCancelfee() {
            return cancelfee;
        }

        public Object getComplaintsStatus() {
            return complaintsStatus;
        }

        public String getDepartstationcoordinate() {
            return departstationcoordinate;
        }

        public String getDepartstationname() {
            return departstationname;
        }

        public Object getDriverStarLevel() {
            return driverStarLevel;
        }

        public Object getDrivername() {
            return drivername;
        }

        public Object getFinishOrderNum() {
            return finishOrderNum;
        }

        public String getOrderno() {
            return orderno;
        }

        public Object getPaystatus() {
            return paystatus;
        }

        public String getReachstationcoordinate() {
            return reachstationcoordinate;
        }

        public String getReachstationname() {
            return reachstationname;
        }

        public String getStatus() {
            return status;
        }

        public Object getTipsTextContent() {
            return tipsTextContent;
        }

        public Object getTipsTextTemp() {
            return tipsTextTemp;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public Object getUsercommentlevel() {
            return usercommentlevel;
        }

        public Object getUsercommenttime() {
            return usercommenttime;
        }

        public Object getVehicleColor() {
            return vehicleColor;
        }

        public Object getVehicleno() {
            return vehicleno;
        }

        /**
         * Setters replace the field without validation; passing null clears it.
         */
        public void setAppointdate(String appointdate) {
            this.appointdate = appointdate;
        }

        public void setArriveCountDown(Object arriveCountDown) {
            this.arriveCountDown = arriveCountDown;
        }

        public void setBottomTextContent(Object bottomTextContent) {
            this.bottomTextContent = bottomTextContent;
        }

        public void setBottomTextTemp(Object bottomTextTemp) {
            this.bottomTextTemp = bottomTextTemp;
        }

        public void setBrandname(Object brandname) {
            this.brandname = brandname;
        }

        public void setBubbleText(Object bubbleText) {
            this.bubbleText = bubbleText;
        }

        public void setBusinesscode(String businesscode) {
            this.businesscode = businesscode;
        }

        public void setBusinessname(String businessname) {
            this.businessname = businessname;
        }

        public void setCanceldutystatus(Object canceldutystatus) {
            this.canceldutystatus = canceldutystatus;
        }

        public void setCancelfee(Object cancelfee) {
            this.cancelfee = cancelfee;
        }

        public void setComplaintsStatus(Object complaintsStatus) {
            this.complaintsStatus = complaintsStatus;
        }

        public void setDepartstationcoordinate(String departstationcoordinate) {
            this.departstationcoordinate = departstationcoordinate;
        }

        public void setDepartstationname(String departstationname) {
            this.departstationname = departstationname;
        }

        public void setDriverStarLevel(Object driverStarLevel) {
            this.driverStarLevel = driverStarLevel;
        }

        public void setDrivername(Object drivername) {
            this.drivername = drivername;
        }

        public void setFinishOrderNum(Object finishOrderNum) {
            this.finishOrderNum = finishOrderNum;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setPaystatus(Object paystatus) {
            this.paystatus = paystatus;
        }

        public void setReachstationcoordinate(String reachstationcoordinate) {
            this.reachstationcoordinate = reachstationcoordinate;
        }

        public void setReachstationname(String reachstationname) {
            this.reachstationname = reachstationname;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTipsTextContent(Object tipsTextContent) {
            this.tipsTextContent = tipsTextContent;
        }

        public void setTipsTextTemp(Object tipsTextTemp) {
            this.tipsTextTemp = tipsTextTemp;
        }

        public void setTotalprice(String totalprice) {
            this.totalprice = totalprice;
        }

        public void setUsercommentlevel(Object usercommentlevel) {
            this.usercommentlevel = usercommentlevel;
        }

        public void setUsercommenttime(Object usercommenttime) {
            this.usercommenttime = usercommenttime;
        }

        public void setVehicleColor(Object vehicleColor) {
            this.vehicleColor = vehicleColor;
        }

        public void setVehicleno(Object vehicleno) {
            this.vehicleno = vehicleno;
        }
    }

    /**
     * Returns the String field typed as Object; cast to String before use.
     */
    public Object getMessage() {
        return message;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * Outer status only; the order's status comes from getOrder().getStatus().
     */
    public String getStatus() {
        return status;
    }

    public String[] getTxtContent() {
        return txtContent;
    }

    public String getTxtInfo() {
        return txtInfo;
    }

    /**
     * Takes only a String even though getMessage returns Object.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxtContent(String[] txtContent) {
        this.txtContent = txtContent;
    }

    public void setTxtInfo(String txtInfo) {
        this.txtInfo = txtInfo;
    }
}
