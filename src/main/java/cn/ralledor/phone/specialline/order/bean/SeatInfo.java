/*
 * Carries a seat map as mutable beans: top-level status and seat count, a list of seat grades, a
 * list of individual seats and an untyped passenger list. Each getter returns the stored reference
 * itself and each setter stores the reference it is given, so lists passed in or handed out are
 * shared with the caller rather than copied. Seats in seatInfoVos relate to grades in seatGradeVos
 * through seatgradeid, which has a different type on each side.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.util.List;

public class SeatInfo {

    private String status;
    /**
     * Typed as Object, so callers must check the runtime type before casting; a wrong cast throws
     * ClassCastException.
     */
    private Object message;
    private String iscoodinatecovertor;
    private String vttypearea;
    private String seatnum;
    private List<SeatGradeVosBean> seatGradeVos;
    private List<SeatInfoVosBean> seatInfoVos;
    /**
     * The wildcard type lets callers read elements only as Object and add nothing but null.
     */
    private List<?> passengerVOs;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public String getIscoodinatecovertor() {
        return iscoodinatecovertor;
    }

    public void setIscoodinatecovertor(String iscoodinatecovertor) {
        this.iscoodinatecovertor = iscoodinatecovertor;
    }

    public String getVttypearea() {
        return vttypearea;
    }

    public void setVttypearea(String vttypearea) {
        this.vttypearea = vttypearea;
    }

    public String getSeatnum() {
        return seatnum;
    }

    public void setSeatnum(String seatnum) {
        this.seatnum = seatnum;
    }

    public List<SeatGradeVosBean> getSeatGradeVos() {
        return seatGradeVos;
    }

    public void setSeatGradeVos(List<SeatGradeVosBean> seatGradeVos) {
        this.seatGradeVos = seatGradeVos;
    }

    public List<SeatInfoVosBean> getSeatInfoVos() {
        return seatInfoVos;
    }

    public void setSeatInfoVos(List<SeatInfoVosBean> seatInfoVos) {
        this.seatInfoVos = seatInfoVos;
    }

    public List<?> getPassengerVOs() {
        return passengerVOs;
    }

    public void setPassengerVOs(List<?> passengerVOs) {
        this.passengerVOs = passengerVOs;
    }

    /**
     * Describes one seat in the map, with its type, grade, area index, number and sale state.
     */
    public static class SeatInfoVosBean {

        private String seattype;
        private String seattypeval;
        /**
         * Declared Object while SeatGradeVosBean.seatgradeid is a String, so matching a seat to
         * its grade with equals works only when this holds a String: an Integer 3 does not equal
         * "3", whereas comparing String.valueOf of both sides matches.
         */
        private Object seatgradeid;
        private Object seatgradename;
        private String vttypesetareaindex;
        /**
         * seatno is Object and may be null, so code that displays it should not assume a String.
         */
        private Object seatno;
        private String issell;
        private String issellval;

        public String getSeattype() {
            return seattype;
        }

        public void setSeattype(String seattype) {
            this.seattype = seattype;
        }

        public String getSeattypeval() {
            return seattypeval;
        }

        public void setSeattypeval(String seattypeval) {
            this.seattypeval = seattypeval;
        }

        public Object getSeatgradeid() {
            return seatgradeid;
        }

        public void setSeatgradeid(Object seatgradeid) {
            this.seatgradeid = seatgradeid;
        }

        public Object getSeatgradename() {
            return seatgradename;
        }

        public void setSeatgradename(Object seatgradename) {
            this.seatgradename = seatgradename;
        }

        public String getVttypesetareaindex() {
            return vttypesetareaindex;
        }

        public void setVttypesetareaindex(String vttypesetareaindex) {
            this.vttypesetareaindex = vttypesetareaindex;
        }

        public Object getSeatno() {
            return seatno;
        }

        public void setSeatno(Object seatno) {
            this.seatno = seatno;
        }

        public String getIssell() {
            return issell;
        }

        public void setIssell(String issell) {
            this.issell = issell;
        }

        public String getIssellval() {
            return issellval;
        }

        public void setIssellval(String issellval) {
            this.issellval = issellval;
        }
    }

    /**
     * Describes one seat grade with its id, name, price and image location, all held as Strings.
     */
    public static class SeatGradeVosBean {

        private String seatgradeid;
        private String seatgradename;
        /**
         * The price is a String, so arithmetic needs parsing: Double.parseDouble("12.5") gives
         * 12.5, and a non-numeric value throws NumberFormatException.
         */
        private String seatgradgeprice;
        private String seatgradgeimgurl;

        public String getSeatgradeid() {
            return seatgradeid;
        }

        public void setSeatgradeid(String seatgradeid) {
            this.seatgradeid = seatgradeid;
        }

        public String getSeatgradename() {
            return seatgradename;
        }

        public void setSeatgradename(String seatgradename) {
            this.seatgradename = seatgradename;
        }

        public String getSeatgradgeimgurl() {
            return seatgradgeimgurl;
        }

        public void setSeatgradgeimgurl(String seatgradgeimgurl) {
            this.seatgradgeimgurl = seatgradgeimgurl;
        }

        public String getSeatgradgeprice() {
            return seatgradgeprice;
        }

        public void setSeatgradgeprice(String seatgradgeprice) {
            this.seatgradgeprice = seatgradgeprice;
        }
    }
}
