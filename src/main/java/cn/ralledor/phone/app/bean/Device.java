/*
 * Holds a device record as strings: its id, client type and creation time.
 */
package cn.ralledor.phone.app.bean;

public class Device {
    public String createtime;
    public String clienttype;
    public String deviceid;
}
