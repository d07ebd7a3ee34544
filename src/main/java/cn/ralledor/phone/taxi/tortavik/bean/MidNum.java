/*
 * Holds a status and message pair as plain public strings.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

public class MidNum {

    public String message;
    public String status;
}
