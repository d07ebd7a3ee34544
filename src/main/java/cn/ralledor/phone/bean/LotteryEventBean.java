/*
 * Mirrors a lottery event response: a success flag, a message, icon data, one nested
 * floating-window description and a list of strings, all null until filled.
 */
package cn.ralledor.phone.bean;

import java.util.List;

public class LotteryEventBean {

    public boolean success;
    public String message;
    public String dynamicIcon;
    public String dynamicIconLink;
    public FloatwindowsBean floatwindows;
    public List<String> active;

    /**
     * Static nested, so it can be created without an outer LotteryEventBean instance.
     */
    public static class FloatwindowsBean {

        public String tankPic;
        public String tankhtml;
        public String tankLink;
    }
}
