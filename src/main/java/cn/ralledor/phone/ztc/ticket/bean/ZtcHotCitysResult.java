/*
 * Holds the hot-city response: a message and a list of entries that each carry one region name.
 */
package cn.ralledor.phone.ztc.ticket.bean;

import java.util.List;

public class ZtcHotCitysResult {

    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String regionName;
    }
}
