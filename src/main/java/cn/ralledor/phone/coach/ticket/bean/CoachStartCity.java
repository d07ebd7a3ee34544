/*
 * One departure city with its search name, type, a limit for hot stations and its stations,
 * optionally grouped by type. StationType is an inner, non-static class, so creating one needs an
 * enclosing CoachStartCity.
 */
package cn.ralledor.phone.coach.ticket.bean;

import cn.ralledor.phone.common.view.nestedrecycle.BaseChild;

import java.util.List;

public class CoachStartCity extends BaseChild{
    public String id;//城市ID
    public String findname;//城市名称
    public String cityname;//城市名称
    public String departtype;//类型 bus 汽车票
    public int max;//热门站点限制数目
    public String desc;//备注
    public String tag;
    public List<CoachStartStation> stations;
    public List<StationType> types;
    public class StationType{
        public String type;//bus
        public String typeval;//汽车票
        public int max;//热门站点限制数目
        public List<CoachStartStation> stations;
    }
}
