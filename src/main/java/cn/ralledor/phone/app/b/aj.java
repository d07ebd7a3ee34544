package cn.ralledor.phone.app.b;

import cn.ralledor.phone.app.util.StringUtils;

/**
 * 判空，见 {@link StringUtils#isEmpty(CharSequence)}。
 */
public class aj {

    public static boolean a(String str) {
        return StringUtils.isEmpty(str);
    }
}
