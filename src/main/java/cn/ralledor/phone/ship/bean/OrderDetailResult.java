/*
 * Mirrors an order-detail response: a code and message with a DataBean payload. The payload groups
 * the shift, note link, order status, contact, ticket pickup address, and lists of price lines,
 * passengers and cars. All members are public fields with no logic; any field left unset stays
 * null, or 0 for the two int fields in OrderinfoBean.
 */
package cn.ralledor.phone.ship.bean;

import java.util.List;

public class OrderDetailResult {
    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public ShiftBean shift;
        public NoteBean note;
        public OrderinfoBean orderinfo;
        public ContactorBean contactor;
        public TicketNoteBean ticketNote;
        public List<PriceinfosBean> priceinfos;
        public List<PassengersBean> passengers;
        public List<CarsBean> cars;

        public static class ShiftBean {
            public String planid;
            public String boatname;
            public String saildate;
            public String sailtime;
            public String lineid;
            public String linename;
            public String startportname;
            public String stopportname;
            public String todate;
            public String sailhour;
            public String totime;
        }

        public static class NoteBean {
            public String notename;
            public String noteurl;
        }

        public static class OrderinfoBean {
            public String orderno;
            /**
             * Numeric status with statusname as its text; both are kept as given, with no mapping
             * here.
             */
            public int status;
            public String statusname;
            public int lefttime;
            public String statusinfo;
            public String totprice;
        }

        public static class ContactorBean {
            public String name;
            public String phone;
        }

        public static class TicketNoteBean {
            public String takeaddr;
            public String takeAddrLong;
            public String takeAddrLat;
        }

        public static class PriceinfosBean {
            public String name;
            public String price;
        }

        /**
         * Field names match CommitRiderMes one for one.
         */
        public static class PassengersBean {
            public String berthgradeid;
            public String pricetypeid;
            public String name;
            public String cardno;
            public String pricename;
            public String cardtype;
            public String price;
            public String ticketid;
            public String phone;
        }

        /**
         * Field names match CommitCarMes except for berthgradeid.
         */
        public static class CarsBean {
            public String carprice;
            public String unitnum;
            public String cartypeid;
            public String cardno;
            public String lengthid;
            public String carnum;
            public String carberthid;
            public String carpriceid;
            public String carpricename;
            public String goodsid;
            public String ticketid;
        }
    }
}
