/*
 * Holds the data for an order in progress: one ScheduleOperation, a list of labels for the whole
 * order, and a list of packages that each carry their own labels, prices and display texts. Every
 * member is a plain field with a getter and setter, with no checks or defaults, so lists that are
 * never set stay null. PackageInfo and Label are non-static inner classes, so in Java code an
 * instance needs an enclosing InterimOrder, as in order.new Label().
 */
package cn.ralledor.phone.coach.order.bean;

import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation;

import java.util.List;

public class InterimOrder {

    private ScheduleOperation scheduleinfo;
    /**
     * Labels for the order as a whole, separate from each package's packagelabels. The accessors
     * are getPubLabels and setPubLabels, so a tool that maps by field name sees publabels while
     * one that maps by property name sees PubLabels.
     */
    private List<Label> publabels;
    private List<PackageInfo> packageinfos;

    public ScheduleOperation getScheduleinfo() {
        return scheduleinfo;
    }

    public void setScheduleinfo(ScheduleOperation scheduleinfo) {
        this.scheduleinfo = scheduleinfo;
    }

    public List<Label> getPubLabels() {
        return publabels;
    }

    public void setPubLabels(List<Label> publabels) {
        this.publabels = publabels;
    }

    public List<PackageInfo> getPackageinfos() {
        return packageinfos;
    }

    public void setPackageinfos(List<PackageInfo> packageinfos) {
        this.packageinfos = packageinfos;
    }

    public class PackageInfo {
        private String packageid;
        /**
         * Kept as a String rather than a boolean, so callers compare it as text; the bean places
         * no limit on its values.
         */
        private String isbook;
        private String packagename;
        private List<Label> packagelabels;
        /**
         * Both prices are Strings, so any arithmetic needs parsing by the caller, and a null or
         * non-numeric value is stored as it is.
         */
        private String ticketprice;
        private String packageprice;
        private String recommendtext;
        private String buttontext;
        /**
         * The field and its accessor pair share this exact spelling: getPakagelink and
         * setPakagelink.
         */
        private String pakagelink;

        public String getPakagelink() {
            return pakagelink;
        }

        public void setPakagelink(String pakagelink) {
            this.pakagelink = pakagelink;
        }

        public List<Label> getPackagelabels() {
            return packagelabels;
        }

        public void setPackagelabels(List<Label> packagelabels) {
            this.packagelabels = packagelabels;
        }

        public String getIsbook() {
            return isbook;
        }

        public void setIsbook(String isbook) {
            this.isbook = isbook;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public String getTicketprice() {
            return ticketprice;
        }

        public void setTicketprice(String ticketprice) {
            this.ticketprice = ticketprice;
        }

        public String getPackageprice() {
            return packageprice;
        }

        public void setPackageprice(String packageprice) {
            this.packageprice = packageprice;
        }

        public String getRecommendtext() {
            return recommendtext;
        }

        public void setRecommendtext(String recommendtext) {
            this.recommendtext = recommendtext;
        }

        public String getButtontext() {
            return buttontext;
        }

        public void setButtontext(String buttontext) {
            this.buttontext = buttontext;
        }

        public String getPackageid() {
            return packageid;
        }

        public void setPackageid(String packageid) {
            this.packageid = packageid;
        }
    }

    /**
     * Used both for the order-level list and inside each PackageInfo. The name, type and link
     * accessors use camel case (getLabelName, getLabelType, getLabelLink), while the three fee
     * accessors keep the all-lowercase form of their fields.
     */
    public class Label {
        private String labelname;
        private String servicefee;
        private String deservicefee;
        private String isfreeservicefee;
        private String labeltype;
        private String labellink;

        public String getServicefee() {
            return servicefee;
        }

        public void setServicefee(String servicefee) {
            this.servicefee = servicefee;
        }

        public String getDeservicefee() {
            return deservicefee;
        }

        public void setDeservicefee(String deservicefee) {
            this.deservicefee = deservicefee;
        }

        public String getIsfreeservicefee() {
            return isfreeservicefee;
        }

        public void setIsfreeservicefee(String isfreeservicefee) {
            this.isfreeservicefee = isfreeservicefee;
        }

        public String getLabelType() {
            return labeltype;
        }

        public void setLabelType(String labeltype) {
            this.labeltype = labeltype;
        }

        public String getLabelName() {
            return labelname;
        }

        public void setLabelName(String labelname) {
            this.labelname = labelname;
        }

        public String getLabelLink() {
            return labellink;
        }

        public void setLabelLink(String labellink) {
            this.labellink = labellink;
        }
    }
}
