package cn.ralledor.phone.coach.ticket.bean;

import cn.ralledor.phone.common.view.nestedrecycle.BaseChild;

/**
 * Desc: 起始站的搜索匹配事例，以及热门站点列表事例
 */

public class CoachStartStation extends BaseChild {
    public String id;//站港ID
    public String findname;//车票出发地名称
    public String cityname;//车票出发地城市名
    public String departtype;//类型
    /**
     * The nearest-location flag is kept as a string, not a boolean.
     */
    public String nearest;//是否最近位置
    public String tag;//车票出发地标签
}
