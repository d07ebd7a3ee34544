/*
 * One track point: accuracy, direction, height, locate time, a single location string and speed.
 */
package cn.ralledor.phone.taxi.bean;

public class PointVO {
	public String accuracy;
	public String direction;
	public String height;
    public String locatetime;
    public String location;
	public String speed;
}
