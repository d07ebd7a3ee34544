/*
 * Holds one location-and-fare snapshot as public fields: coordinates, height, speed, direction,
 * accuracy and distance, plus order status and current fee, with a nested Terminal whose Location
 * repeats those readings. Most values are Strings that callers must parse; distance and the
 * terminal's times and tid are Long and may be null.
 */
package cn.ralledor.phone.taxi.taxi.bean;

public class DPSameShow {

    public String   direction;
    public String   orderStatus;
    public String   latitude;
    public String   height;
    public Terminal terminal;
    public String   keyvaluetrack;
    public String   accuracy;
    public String   speed;
    public String   longitude;
    public Long     distance;
    public String   currfee;

    public class Terminal {
        public Long     createtime;
        public Long     locatetime;
        public String   name;
        public Location location;
        public Long     tid;
        public String   desc;

        public class Location {
            public String direction;
            public String latitude;
            public String height;
            public String keyvaluetrack;
            public String accuracy;
            public String speed;
            public String longitude;
            public Long   distance;
        }
    }
}
