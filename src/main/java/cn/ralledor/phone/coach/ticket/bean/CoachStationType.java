/*
 * Code strings for the ticket kind ("bus", "zx") and for city or station within each kind ("1" to
 * "4").
 */
package cn.ralledor.phone.coach.ticket.bean;

public class CoachStationType {
    public static final String TYPE_COACH="bus";
    public static final String TYPE_ZX="zx";
    public static final String TYPE_COACH_CITY="1";
    public static final String TYPE_COACH_STATION="2";
    public static final String TYPE_ZX_CITY="3";
    public static final String TYPE_ZX_STATION="4";

}
