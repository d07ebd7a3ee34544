/*
 * Pay outcome: a success flag with a status label and prompt text to display.
 */
package cn.ralledor.phone.transfer.bean;

public class TransferPayResultBean {
    /**
     *  "success":true,
     *  "statuslabel":"待乘车",
     *  "promptinfo":"请于2021-04-28 16:05前到达北京北站，现场提取电子客票，持有效证件取票"
     */
    public boolean success;
    public String statuslabel;
    public String promptinfo;
}
