/*
 * Holds a country's code and name; getShowName returns only the name and leaves the code out of
 * the displayed text.
 */
package cn.ralledor.phone.user.bean;

/**
 *  ============================================================
 *  类描述：Passportcountry
 *  ============================================================
 */
public class Passportcountry {
    public String code;//国家编码，如+95
    public String name;//国家名称，如俄国

    public String getShowName() {
        return name;
    }
}
