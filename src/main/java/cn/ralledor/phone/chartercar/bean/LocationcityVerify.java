/*
 * Holds five public strings: citycode, iscoodinatecovertor, message, extendmsg and isopen, with no
 * logic.
 */
package cn.ralledor.phone.chartercar.bean;

public class LocationcityVerify {

        public String citycode;
        public String iscoodinatecovertor;
        public String message;
        public String extendmsg;
        public String isopen;
}
