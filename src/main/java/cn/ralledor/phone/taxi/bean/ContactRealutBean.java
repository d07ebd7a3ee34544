/*
 * Holds a contact-list response: status and flags plus a list of Contact entries, each with id,
 * name, phone and auto-share settings.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;
import java.util.List;

public class ContactRealutBean implements Serializable {

    public String status;
    public String businessType;
    public String iscoodinatecovertor;
    public List<Contact> contactList;

    public static class Contact implements Serializable{

        /**
         * The only constructor takes id, name and phone; isautoshare and the auto-share start and
         * end times stay null until set.
         */
        public Contact(String id,String passengername,String passengerphone){
            this.id=id;
            this.passengername=passengername;
            this.passengerphone=passengerphone;
        }
        public String id;
        public String autoshareendtime;
        public String autosharestarttime;
        public String passengername;
        public String passengerphone;
        public String isautoshare;
    }
}
