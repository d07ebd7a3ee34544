/*
 * Holds one date, its label and its hour strings; toString returns only dateval, the label.
 */
package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class TortavikDateVO implements Serializable{
    public String date;//日期 yyyy/MM/dd格式
    public String dateval;//日期描述
    public List<String> hourlist;

    @Override
    public String toString() {
        return dateval;
    }
}
