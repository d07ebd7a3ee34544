/*
 * Holds one date with its labels and the times offered on it.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DateVO implements Serializable {
    public String date; //日期
    public String dateval;
    public String dateStr;//年月文案
    public List<TimeVO> timeVOList;

    /**
     * The time list starts empty, not null.
     */
    public DateVO(){
        timeVOList=new ArrayList<>();
    }
}
