/*
 * Plain data holder for a prompt and a list of fee options, each with a code, a name, a price and
 * two counts.
 */
package cn.ralledor.phone.train.train2021.bean;

import java.util.List;

public class GrabSpecialSeatFeeResult {

    public String prompt;
    public List<SeatFeeBean> seatFeeOptions;

    public static class SeatFeeBean {
        public String code;
        public String feeName;
        public String price;
        public int feeCount;
        public int seatCount;
    }
}
