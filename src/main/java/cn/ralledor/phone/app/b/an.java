package cn.ralledor.phone.app.b;

import cn.ralledor.phone.app.util.DateUtils;

/**
 * 星期名称，见 {@link DateUtils#getWeekName(int)}。
 */
public class an {

    public static String a(int dayOfWeek) {
        return DateUtils.getWeekName(dayOfWeek);
    }
}
