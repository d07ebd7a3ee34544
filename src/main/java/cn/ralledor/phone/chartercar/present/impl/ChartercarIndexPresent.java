/*
 * Holds the start station, destination and intermediate stations chosen on the charter-car home
 * screen, and packs them as JSON strings for the ticket step. onCreate computes a default
 * departure, the first bookable 30-minute slot, and a default return exactly one day after it.
 * Both getters return null until onCreate has run. getTimeStep is the same slot builder as in
 * CharterCarDialogPresent.
 */
package cn.ralledor.phone.chartercar.present.impl;

import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.chartercar.bean.DateMes;
import cn.ralledor.phone.chartercar.bean.StationMes;
import cn.ralledor.phone.chartercar.present.IChartercarIndexPresent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专车首页功能处理
 */
public class ChartercarIndexPresent implements IChartercarIndexPresent {

    /**
     * Starts empty, but setRoadMes may replace it with null, which isHavaroad treats as no route.
     */
    List<StationMes> roadStationMesList = new ArrayList<StationMes>();

    IChartercarIndexPresent.IChartercarIndexView iChartercarIndexView;

    /**
     * A yyyy-MM-dd HH:mm:ss string set by inittime, as is defaultReachDate.
     */
    private String defaultStartDate;

    private String defaultReachDate;

    StationMes startMes;

    StationMes reachMes;


    @Override
    public void setIView(IChartercarIndexView iChartarIndexView) {
        this.iChartercarIndexView = iChartarIndexView;
    }

    @Override
    public void onCreate() {
        inittime();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void setStartMes(StationMes startMes) {
        this.startMes = startMes;
    }

    @Override
    public void setReachMes(StationMes reachMes) {
        this.reachMes = reachMes;
    }

    @Override
    public void setRoadMes(List<StationMes> roadStationMesList) {
        this.roadStationMesList = roadStationMesList;
    }

    @Override
    public String getDefaultStartDate() {
        return defaultStartDate;
    }

    @Override
    public String getDefaultReachDate() {
        return defaultReachDate;
    }

    @Override
    public Map<String, String> gototicket() {
        // Values are serialized at call time, so setter calls made later do not change a map
        // already returned.
        Map<String, String> map = new HashMap<String, String>();
        map.put("startMes", JsonUtils.toJson(startMes));
        map.put("reachMes", JsonUtils.toJson(reachMes));
        map.put("stationMesList", JsonUtils.toJson(roadStationMesList));
        return map;
    }

    @Override
    public boolean isHavaroad() {
        if (roadStationMesList != null && roadStationMesList.size() >= 1) {
            return true;
        }
        return false;
    }


    /**
     * 获取默认的时间
     */
    private void inittime() {
        //初始化出发时间结束时间
        Calendar startCalendar = Calendar.getInstance();
        SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 或者时间日期
        // Example: at 09:05:27 the start moves 10 minutes to 09:15:27, then rounds up to 09:30:27,
        // which becomes defaultStartDate with its seconds kept.
        List<DateMes> selectDatemes = getTimeStep(startCalendar, 30, 10);
        defaultStartDate = selectDatemes.get(0).hour;//获取默认出发时间
        try {
            // getTimeStep has already moved startCalendar to that slot; reparsing drops the
            // milliseconds before one day is added for the return time. If parsing fails,
            // defaultReachDate stays null.
            startCalendar.setTime(sdfdate.parse(defaultStartDate));
            startCalendar.add(Calendar.DATE, 1);
            defaultReachDate = sdfdate.format(startCalendar.getTime());//默认结束时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutates beginTime: pushes it minday minutes ahead when it is less than 10 minutes from now,
     * rounds its minute up to a multiple of minSplit, then lists minSplit steps up to the last one
     * before the next midnight. The first entry is always present, and it is the only one when the
     * shift crosses midnight.
     */
    private List<DateMes> getTimeStep(Calendar beginTime, int minSplit, int minday) {
        List<DateMes> list = new ArrayList<DateMes>();// 可选时间列表

        int addday = 1;
        if (minSplit < 0) {
            minSplit = 0;
        }

        // 计算次日零点
        Calendar dayAdd = Calendar.getInstance();
        dayAdd.setTime(beginTime.getTime());
        dayAdd.add(Calendar.DAY_OF_MONTH, addday);
        dayAdd.set(Calendar.HOUR_OF_DAY, 0);
        dayAdd.set(Calendar.MINUTE, 0);
        dayAdd.set(Calendar.SECOND, 0);
        dayAdd.set(Calendar.MILLISECOND, 0);
        Calendar nowc = Calendar.getInstance();
        if (beginTime.getTime().getTime() - nowc.getTime().getTime() < 600000L) {// 时间差值小于10分钟则顺延minday分钟
            beginTime.add(Calendar.MINUTE, minday);
        }

        SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 返回时间格式
        SimpleDateFormat sdftime = new SimpleDateFormat("HH点mm分");// 显示时间格式

        // 获取时间步长
        int modetime = beginTime.get(Calendar.MINUTE) % minSplit;
        if (modetime != 0) {
            beginTime.add(Calendar.MINUTE, minSplit - modetime);
        }

        // The bound is next midnight minus one step, so with minSplit 30 the last slot is 23:30.
        dayAdd.add(Calendar.MINUTE, -minSplit);
        // 开始添加时间内容
        long daylgt = dayAdd.getTime().getTime();
        DateMes beginDatemes = new DateMes();
        beginDatemes.hour = sdfdate.format(beginTime.getTime());
        beginDatemes.dateval = sdftime.format(beginTime.getTime());
        list.add(beginDatemes);
        while (beginTime.getTime().getTime() < daylgt) {
            beginTime.add(Calendar.MINUTE, minSplit);
            DateMes datemes = new DateMes();
            datemes.hour = sdfdate.format(beginTime.getTime());
            datemes.dateval = sdftime.format(beginTime.getTime());
            list.add(datemes);
        }
        return list;
    }
}
