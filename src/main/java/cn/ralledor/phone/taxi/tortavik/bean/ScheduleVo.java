/*
 * Describes one bookable vehicle option: type, route, seat count, a schedule flag, several prices
 * and two invoice links. Equality looks only at vehicletypeid and scheduleflag, and isBao and
 * isPin test the flag against the two constants.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;

public class ScheduleVo implements Serializable {

    public static final int FLAG_B = 1;//包车
    public static final int FLAG_P = 3;//拼车

    public String vehicletypename,vehicletypeid, operationrouteid,orgcode;

    /**
     * A boxed Integer that may be null, so unboxing it into an int throws NullPointerException.
     */
    public Integer seatnum;
    public int scheduleflag;
    public String scheduleflagname;
    /**
     * 默认价格
     */
    public Double initprice;

    /***
     * 起步价
     */
    public Double startAppendPrice;
    public String appendStartpricedescription;

    /***
     * 终点附加费
     */
    public String appendEndpricedescription;
    public Double endAppendPrice;
    /***
     * 里程费
     */
    public Double appendprice=0.0;

    public String description;
    /***
     * 优惠金额
     */
    public String couponamount;

    /**
     * Not part of equals, so a selected and an unselected copy compare equal.
     */
    public boolean selected;
    /**
     * 电子发票url
     */
    public String defaulturl;
    /**
     * 纸质发票-申请封面url
     */
    public String activeurl;

    /**
     * 判断传入的车辆类型与本地的车型 车辆类型
     *
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!(o instanceof ScheduleVo)) {
            return false;
        } else {
            try {
                // Entries with the same vehicletypeid and scheduleflag are equal even when prices
                // differ; a null vehicletypeid on this side throws NullPointerException, which is
                // caught, so the result is false.
                return vehicletypeid.equals(((ScheduleVo) o).vehicletypeid) && scheduleflag == ((ScheduleVo) o).scheduleflag;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after the catch, giving false.
        return false;
    }


    //是否包车
    public boolean isBao() {
        // True only for flag 1; a flag that is neither 1 nor 3, such as 0, makes both isBao and
        // isPin false.
        return FLAG_B == scheduleflag;
    }

    //是否拼车
    public boolean isPin() {
        return FLAG_P == scheduleflag;
    }
}
