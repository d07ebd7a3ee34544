/*
 * Plain data holder for the setup of a grab request: limits on trains, passengers, seat classes
 * and days, the speed options and end-time options offered, and an end-time prompt. The only logic
 * is getSpeedName, which picks between a speed option's two name fields.
 */
package cn.ralledor.phone.train.train2021.bean;

import java.util.List;

public class GrabApplyOrderInit {
    public int maxTrainNoNum;
    public int maxPassengerNum;
    public int maxSeatClassNum;
    public int maxRangeDays;

    public List<GrabSpeedListBean> grabSpeedList;
    public List<GrabEndTimeListBean> grabEndTimeList;

    public String grabEndTimePrompt; //抢票终止时间提示语

    public static class GrabSpeedListBean {
        public String grabSpeedLevel;
        public String grabSpeedName;
        public String price;
        public String grabSpeedPrompt;
        public String grabRecommendPrompt;
        public String buttonName;
        public String recommend;
        public String speedName1;
        public String speedName2;

        public String defaultVal;

        /**
         * Returns speedName2 only for index 1; any other index, including 0 or a negative value,
         * returns speedName1.
         */
        public String getSpeedName(int index){
            return index==1? speedName2:speedName1;
        }
    }

    public static class GrabEndTimeListBean {
        public String endTimeText;
        public int endTime;
        public int defaultVal;

    }
}
