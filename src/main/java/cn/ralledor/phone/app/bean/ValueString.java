/*
 * Holds string flag constants and a test for flag values that mean true.
 */
package cn.ralledor.phone.app.bean;

public class ValueString {

    public static final String TRUE = "1";
    public static final String FALSE = "0";
    public static final String CUSTOM_TWO = "2";

    public static boolean isTrue(Object o){

        // Only "1" or exactly "true" pass; null, "TRUE" and Boolean.TRUE all give false.
        return TRUE.equals(o) || "true".equals(o);
    }
}
