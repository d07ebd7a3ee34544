/*
 * Holder of three public strings: description, paramcode and paramvalue.
 */
package cn.ralledor.phone.bean;

public class BusinessConfig {
    public String description;
    public String paramcode;
    public String paramvalue;
}
