/*
 * Describes one named fence shape in string fields, with its geometry held as an ordered list of
 * FencePoint coordinates.
 */
package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class FenceMapInfo implements Serializable {
    public String graphictype;//图形类型（1：圆、2：多边形、3：线条）      响应1圆时，一个坐标点，两个radius半径为起始终止角度；响应2多边形时，起点和终点相同 无半径；响应3线条时，多个坐标点 无半径
    public String radius;//	半径（已经是经过前端处理的米数）		千米转米（等于起点终点哪个是半径另外两个为角度经纬度）
    public String id;
    public String fencename;//围栏名称
    public List<FencePoint> pointList;
}
