/*
 * Serializable holder with getters only for the travel-card offer shown on the order page.
 */
package cn.ralledor.phone.coach.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 下单页“畅行卡”推荐信息
 */
public class CXKBean implements Serializable {

    private String title;
    private String tag;
    private String second_title;
    /**
     * Each string is one line of the offer details; the field stays null unless set.
     */
    private List<String> detail_list;
    private String check_mode;// 1 默认勾选
    private String cxk_amount;// 单价

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getSecond_title() {
        return second_title;
    }

    public List<String> getDetail_list() {
        return detail_list;
    }

    public String getCheck_mode() {
        return check_mode;
    }

    public String getCxk_amount() {
        return cxk_amount;
    }
}
