/*
 * Settings for the order-start page. The two getters keep the polling interval at 1 or more and
 * the total time at 10 or more.
 */
package cn.ralledor.phone.train.train2021.bean;

import java.util.List;

/**
 * Describe:Hcp下单初始页面实体类
 */

public class TrainInitOrder {

    public String maxTicketNum;
    public List<String> seatList;
    public String viewNum;
    public CurrAccount12306 currAccount12306;
    public boolean allowStudentBuy;
    public boolean showAllowNoSeat;
    public int totalTime = 30;
    public int intervalTime = 3;

    /**
     * Raises any value below 1 to 1. For example, 0 or -2 both give 1, and the default 3 is
     * returned unchanged.
     */
    public int getIntervalTime() {
        return intervalTime < 1 ? 1 : intervalTime;
    }

    /**
     * Raises any value below 10 to 10. For example, 5 gives 10, and the default 30 is returned
     * unchanged.
     */
    public int getTotalTime() {
        return totalTime < 10 ? 10 : totalTime;
    }

    /**
     * This is an inner (non-static) class, so each instance is tied to an enclosing
     * TrainInitOrder.
     */
    public class CurrAccount12306 {

        public String accountName;
        public String accountNo;
        public String certificateNum;
        public String certificateType;
        public String certificateTypeName;
        public String certified;
        public String login;
        public String phoneNum;
    }
}
