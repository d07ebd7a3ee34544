/*
 * Carries one city name in a public field, with no behaviour.
 */
package cn.ralledor.phone.train.ticket.bean;

/**
 * 历史城市选择
 */
public class HistoryCityBean {

    public String cityName;
}
