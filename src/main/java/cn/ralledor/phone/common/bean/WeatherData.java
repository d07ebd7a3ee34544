/*
 * Holds a day and a night temperature as two public ints, each 0 until assigned.
 */
package cn.ralledor.phone.common.bean;

public class WeatherData {
    public int daytemp;//白天温度
    public int nighttemp;//夜间温度
}
