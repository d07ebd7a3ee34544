/*
 * Groups the cities under one initial letter, each city given by its code, type and name.
 */
package cn.ralledor.phone.plane.bean;

import java.util.List;

public class PlaneLetterCitiesBean {

    /**
     * letter : A
     * cities : [{"code":"CGQ1","type":"1","name":"上海"},{"code":"HA1","type":"1","name":"海南"},{"code":"TT1","type":"1","name":"香港"}]
     */

    public String letter;
    public List<PlaneHotCitiesBean> cities;
}
