/*
 * One evaluation option given as a value and its description string.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

/**
 * 订单评价选择项
 */
public class Webassessment {

    public String evaluatevalue;
    public String evaluatedescription;
}
