/*
 * Groups three public text fields for an order cancellation, with no logic or defaults.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

public class CancelOrderPrepare {
    public  String cancelText,obviousshow,secondText;
}
