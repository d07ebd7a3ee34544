/*
 * Immutable name and value pair whose two final fields are set once by a constructor.
 */
package cn.ralledor.phone.app.bean;

import java.io.Serializable;

/**
 * 请求参数的一个键值对，NetRequestManager 把它们转换为表单参数。
 */
public class BasicNameValuePair implements Serializable {

    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Numbers and other objects are sent as their text; null stays null.
     */
    public BasicNameValuePair(String name, Object value) {
        // The conditional has type String, so this calls the String constructor. An Integer 5
        // becomes "5".
        this(name, value == null ? null : String.valueOf(value));
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Renders name=value, and a null value prints as the text null.
        return name + "=" + value;
    }
}
