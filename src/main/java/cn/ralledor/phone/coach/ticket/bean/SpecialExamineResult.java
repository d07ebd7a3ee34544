/*
 * Holds reminder text and time-limit values for a special check, each a String in a
 * package-private field with a getter and setter. timeremaining and timeremainingVal are stored
 * separately and not derived from each other.
 */
package cn.ralledor.phone.coach.ticket.bean;

public class SpecialExamineResult {

    String specialremind;
    String timelimit;
    String timeremaining;
    String timeremainingVal;

    public String getSpecialremind() {
        return specialremind;
    }

    public void setSpecialremind(String specialremind) {
        this.specialremind = specialremind;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public String getTimeremaining() {
        return timeremaining;
    }

    public void setTimeremaining(String timeremaining) {
        this.timeremaining = timeremaining;
    }

    public String getTimeremainingVal() {
        return timeremainingVal;
    }

    public void setTimeremainingVal(String timeremainingVal) {
        this.timeremainingVal = timeremainingVal;
    }
}
