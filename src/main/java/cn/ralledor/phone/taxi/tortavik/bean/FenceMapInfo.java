/*
 * Describes one geofence by shape type, radius, coordinate, name, id and a list of point strings.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.util.List;

public class FenceMapInfo {

    public String graphictype;
    public String radius;
    public String coordinate;
    public String fencename;
    public String id;
    public List<String> pointList;

}
