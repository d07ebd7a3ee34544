/*
 * Wraps a list of TopCity entries in a getter and setter; the list is stored and returned as
 * given.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.util.List;

/**
 * 热门城市
 *
 */
public class CityResults {
    private List<TopCity> topCitys;

    public List<TopCity> getTopCitys() {
        return topCitys;
    }

    public void setTopCitys(List<TopCity> topCitys) {
        this.topCitys = topCitys;
    }
}
