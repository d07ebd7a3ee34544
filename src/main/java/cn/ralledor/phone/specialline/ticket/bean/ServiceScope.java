/*
 * Service-area response with status, message and droptype strings, a station list that reuses
 * PickupPoint.StationlistBean, and a list of fences described by coordinate, radius, graphic type
 * and point list.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.util.List;

public class ServiceScope {
        public String droptype;
        public String status;
        public String message;
        public String iscoodinatecovertor;
        public List<PickupPoint.StationlistBean> stationlist;
        public List<FencesBean> fences;

        /**
         * One fence; feetype is its only int field, and all the others arrive as strings.
         */
        public static class FencesBean {

            public int feetype;
            public String coordinate;
            public String radius;
            public String id;
            public String fencename;
            public String graphictype;
            public List<String> pointList;
        }
}
