/*
 * Wraps a status, a business type and a list of contacts, each with a name, phone and auto-share
 * settings held as strings.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;
import java.util.List;

public class ContactRealutBean implements Serializable {

    public String status;
    public String businessType;
    public List<Contact> contactList;
    public String iscoodinatecovertor;

    /**
     * Contact is static, so it needs no outer instance; this constructor sets only id, name and
     * phone, leaving the three auto-share fields null.
     */
    public static class Contact implements Serializable {

        public String id;
        public String passengername;
        public String passengerphone;
        public String isautoshare;
        public String autosharestarttime;
        public String autoshareendtime;

        public Contact(String id, String passengername, String passengerphone) {
            this.id = id;
            this.passengername = passengername;
            this.passengerphone = passengerphone;
        }
    }
}
