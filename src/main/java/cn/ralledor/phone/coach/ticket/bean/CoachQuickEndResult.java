/*
 * Arrival-picker data: recommended CoachEnd places plus keyed groups, each with a max value and
 * its own CoachEnd list.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.util.List;

/**
 * Desc: 服务器返回的最终站点列表结构
 */

public class CoachQuickEndResult {
    public List<CoachEnd> topcity;//推荐站点
    public List<QuickCity> stationinfo;//快速城市

    public static class QuickCity{
        public int max;
        public String key;
        public List<CoachEnd> stationinfos;
    }
}
