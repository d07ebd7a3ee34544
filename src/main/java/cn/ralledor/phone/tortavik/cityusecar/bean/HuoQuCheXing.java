/*
 * Holds a status and a list of vehicle types, each given as string fields for names, two URLs,
 * order and seat count.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.util.List;

public class HuoQuCheXing {

    public String status;
    public List<VehicletypelistBean> vehicletypelist;

    public static class VehicletypelistBean {
        public String Id;
        public String updatetime;
        public String vttypename;
        public String defaulturl;
        public String activeurl;
        public String orderly;
        public String seatnum;

    }

}
