/*
 * Describes one date option by its text forms and the time slots it offers.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DateVO implements Serializable {

    public String date;
    public String dateStr;
    public String dateval;
    /**
     * Starts as an empty list rather than null, so slots can be added at once.
     */
    public List<TimeVO> timeVOList = new ArrayList<>();
}
