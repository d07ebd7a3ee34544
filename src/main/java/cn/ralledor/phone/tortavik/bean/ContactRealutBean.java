/*
 * Holds a status response with a list of Contact entries, each giving a passenger's name, phone,
 * id and auto-share values.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;
import java.util.List;

public class ContactRealutBean implements Serializable {

    public String businessType;
    public String iscoodinatecovertor;
    public String status;
    public List<Contact> contactList;

    public static class Contact implements Serializable {
        public String isautoshare;//0 不自动拼单 1 自动拼单
        public String passengername;
        public String passengerphone;
        public String id;
        public String autosharestarttime;
        public String autoshareendtime;

        /**
         * Sets only the id, name and phone, in that order; isautoshare and the share times stay
         * null.
         */
        public Contact(String string, String namet, String returnt) {
            this.id=string;
            this.passengername =namet;
            this.passengerphone=returnt;

        }
    }
}
