/*
 * Carries a reservation check result as a code and message.
 */
package cn.ralledor.phone.around.ticket.bean;

public class ValidateReserveInfoVo {

    public String code;
    public String msg;

}
