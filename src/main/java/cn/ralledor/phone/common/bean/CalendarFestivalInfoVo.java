/*
 * Serializable holder for one calendar entry, with its flags stored as ints.
 */
package cn.ralledor.phone.common.bean;

import java.io.Serializable;

public class CalendarFestivalInfoVo implements Serializable {

    public int isfestival;
    public String festivaldate;
    public int yday;
    public String datestate;
    public int isweek;
    public String nday;

}
