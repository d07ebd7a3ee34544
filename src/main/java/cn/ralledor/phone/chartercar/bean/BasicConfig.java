/*
 * Holds status and message strings, an issupport string, a startdatetime, a list of usedays
 * strings and a list of Triptype entries, each read and written through plain getters and setters.
 * The list getters return the stored list itself, so a change made by a caller shows up in this
 * object.
 */
package cn.ralledor.phone.chartercar.bean;

import java.util.List;

public class BasicConfig {

    private String status;
    private String message;
    private String issupport;
    private String startdatetime;
    private List<String> usedays;
    private List<Triptype> triptypes;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIssupport() {
        return issupport;
    }

    public void setIssupport(String issupport) {
        this.issupport = issupport;
    }

    public List<String> getUsedays() {
        return usedays;
    }

    public void setUsedays(List<String> usedays) {
        this.usedays = usedays;
    }

    public String getStartdatetime() {
        return startdatetime;
    }

    public void setStartdatetime(String startdatetime) {
        this.startdatetime = startdatetime;
    }

    public List<Triptype> getTriptypes() {
        return triptypes;
    }

    public void setTriptypes(List<Triptype> triptypes) {
        this.triptypes = triptypes;
    }

    /**
     * Being a non-static inner class, each Triptype needs an enclosing BasicConfig instance; it is
     * separate from the top-level TripType, which has default values and is Serializable.
     */
    public class Triptype {

        private String triptype;
        private String triptypeval;

        public String getTriptype() {
            return triptype;
        }

        public void setTriptype(String triptype) {
            this.triptype = triptype;
        }

        public String getTriptypeval() {
            return triptypeval;
        }

        public void setTriptypeval(String triptypeval) {
            this.triptypeval = triptypeval;
        }
    }
}
