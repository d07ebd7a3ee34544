package cn.ralledor.phone.app.bean;

import java.util.List;

/**
 * methods stays null until assigned, and each Method carries its params as one string.
 */
public class WebPageTask {

    public String page;

    public List<Method> methods;

    public static class Method {
        public String params;
        public String name;
    }
}
