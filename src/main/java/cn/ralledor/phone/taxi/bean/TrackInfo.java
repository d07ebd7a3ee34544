/*
 * Public-field holder for one track: its trid, time, counts and distance as strings, plus its list
 * of points.
 */
package cn.ralledor.phone.taxi.bean;

import java.util.List;

public class TrackInfo {
    public String trid;
    public String time;
    public String counts;
    public String distance;
    public List<PointVO> points;
}
