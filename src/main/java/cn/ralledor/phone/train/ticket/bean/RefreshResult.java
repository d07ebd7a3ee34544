/*
 * Holds a status string and a message string, nothing else.
 */
package cn.ralledor.phone.train.ticket.bean;

public class RefreshResult {

    public String msg;
    public String status;
}
