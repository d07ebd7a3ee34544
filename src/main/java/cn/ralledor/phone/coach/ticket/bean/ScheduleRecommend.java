/*
 * Trip recommendation shown with a search result: a date, price, sort order, a tag with its
 * description and a date description.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;

/**
 * Desc:行程推荐—模型
 */

public class ScheduleRecommend implements Serializable {
    public String departedate;
    public String price;
    public int sort;
    public String tag;
    public String tagdesc;
    public String datedesc;
}
