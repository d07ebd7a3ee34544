/*
 * Nearby-car result: status, service id, a minute text and TerminalData holding a count and a list
 * of Terminal entries, each with props, location and times.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;
import java.util.List;

public class NearByCarBean implements Serializable {
    public String status;
    /**
     * Primitive long, so it reads 0 when unset, while Terminal.tid is a Long that can be null.
     */
    public long serviceId;
    public TerminalData terminalData;
    public String minute;

    public class TerminalData {
        /**
         * Kept apart from results; nothing here ties count to results.size().
         */
        public long count;
        public List<Terminal> results;
    }
    public class  Terminal{

        public Props props;
        public String name;
        public String desc;
        public Long tid;
        public String createtime;
        public Location location;
        public String locatetime;
        public String url;
        public class Props{
            public String wyc_status;
            public String wyc_vttypeid;
        }
        public class Location{
            public String latitude;
            public String height;
            public String direction;
            public String accuracy;
            public String longitude;
            public String speed;
        }

    }
}
