package cn.ralledor.phone.around.ticket.bean;

/**
 * 类描述： 跟团游首页展示的附近城市实体
 */
public class AroundMiddleBean {

    /**
     * Only the city name is held for a nearby city.
     */
    public String cityName;//城市名称
}
