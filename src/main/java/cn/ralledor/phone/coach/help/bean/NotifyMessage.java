/*
 * Plain holder of one notification's content, send time and id.
 */
package cn.ralledor.phone.coach.help.bean;

public class NotifyMessage {
    public String content;
    public String sendtime;
    public String id;
}
