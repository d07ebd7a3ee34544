/*
 * Wraps a list of KeyWordCity entries with a getter and setter, and keeps the list as given.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.util.List;

/**
 * 搜索车站
 */
public class KeyWordResults {
    private List<KeyWordCity> citys;

    public List<KeyWordCity> getCitys() {
        return citys;
    }

    public void setCitys(List<KeyWordCity> citys) {
        this.citys = citys;
    }
}
