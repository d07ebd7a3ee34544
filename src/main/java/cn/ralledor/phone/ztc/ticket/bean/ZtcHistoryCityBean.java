/*
 * Holds one history city name; ZtcCitySearchActivity writes and reads these rows through DbDao.
 */
package cn.ralledor.phone.ztc.ticket.bean;

public class ZtcHistoryCityBean {

    public String cityName;

    public ZtcHistoryCityBean() {
        super();
    }
}
