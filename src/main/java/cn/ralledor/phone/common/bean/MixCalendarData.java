package cn.ralledor.phone.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MixCalendarData {

    /**
     * totalday : 7
     * maxpreregular : 2
     * presaleperiod : 1
     * pausedate : 3
     * <p>
     * pausedate 停订天数
     * presaleperiod 预售天数
     * maxpreregular 规则售票天数
     * totalday 返回总日期天数
     */
    @SerializedName("totalday")
    public int daycount = 7;
    public int maxpreregular;
    public int presaleperiod;
    public int pausedate;

    public int getDateCount() {
        return daycount;
    }


    /**
     * 节日数据
     */
    public List<FestivalBean> festival;

    public static class FestivalBean {
        /**
         * id : 1
         * festivalName : 春节
         * workRest : 3
         * festivalDate : 2017-01-28
         * <p>
         * id 自增ID
         * festivalName 节日名称
         * workRest 1：班，2：休，3：假
         * festivalDate 日期
         */
        public String id;
        public String festivalName;
        /**
         * workRest uses the same 1/2/3 codes that DaysBean.getWorkrestShow maps.
         */
        public int workRest;
        public String festivalDate;
    }
    public List<MixCalendarBean> result;
}
