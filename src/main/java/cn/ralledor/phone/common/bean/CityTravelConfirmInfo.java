/*
 * Holds a city travel confirmation popup: prompt texts, button label and per-city entries, with a
 * plane wrapper that reads popuptype.
 */
package cn.ralledor.phone.common.bean;

import java.util.List;

public class CityTravelConfirmInfo {
    public String prompt = "";
    public String popupname = "";
    public String prompttext = "";
    public String buttonname = "";

    public List<ConfirmCity> confirmlist;

    public static class PlaneTravelConfirmInfo {
        public String popuptype;
        public CityTravelConfirmInfo policy;

        /**
         * "1" or "2" shows the popup; only "2" also auto-pops; null or any other value gives false
         * for both.
         */
        public boolean autoShow() {
            return "1".equals(popuptype) || "2".equals(popuptype);
        }

        public boolean autoPop() {
            return "2".equals(popuptype);
        }
    }

    public static class ConfirmCity {
        public String cityname;
        public String updatetimelabel;
        public String popuptitle;
        public String content;
    }
}
