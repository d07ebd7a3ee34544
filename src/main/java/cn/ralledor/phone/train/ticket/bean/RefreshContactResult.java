/*
 * Holds a status, a message and a nested TimeData with two int timing values.
 */
package cn.ralledor.phone.train.ticket.bean;

public class RefreshContactResult {

    public TimeData data;
    public String msg;
    public String status;

    public static class TimeData {

        public int intervaltime;
        public int totaltime;

    }
}
