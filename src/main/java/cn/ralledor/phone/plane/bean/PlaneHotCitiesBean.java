package cn.ralledor.phone.plane.bean;

/**
 * One city entry; also the element type of the letter-grouped lists.
 */
public class PlaneHotCitiesBean  {

    /**
     * code : SZX
     * type : 1
     * name : 深圳
     */

    public String code;
    public String type;
    public String name;
}
