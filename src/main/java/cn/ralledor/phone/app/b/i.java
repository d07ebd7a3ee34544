package cn.ralledor.phone.app.b;

import cn.ralledor.phone.app.util.DateUtils;

import java.util.Calendar;

/**
 * 农历日期，见 {@link DateUtils}。
 */
public class i extends DateUtils {

    public i(Calendar calendar) {
        super(calendar);
    }

    /**
     * Lunar month and day, e.g. "正月初一".
     */
    public String a() {
        return getLunarDate();
    }
}
