/*
 * Plain holder that pairs a content string with an integer content type.
 */
package cn.ralledor.phone.coach.ticket.bean;

public class ConfirmInfo {
    public String content;
    public int contenttype;
}
