/*
 * Driver contact response: status, a message of any type, the service phone and contact details.
 */
package cn.ralledor.phone.taxi.bean;

public class DriverMessageBean {

    public String status;
    public Object message;

    public String servicePhone;

    public String isContact;
    public String phone;
    public String contactTime;
}
