/*
 * Holds one fence: id, name, shape type, a coordinate, a radius and a point list.
 */
package cn.ralledor.phone.tortavik.bean;

import java.util.List;

/**
 * 城市围栏
 */
public class FenceMapInfo {
    public String id;
    public String fencename;
    public String graphictype;
    public String coordinate;
    public String radius;
    public List<String> pointList;
}
