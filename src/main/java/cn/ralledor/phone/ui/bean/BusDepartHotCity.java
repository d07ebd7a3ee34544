/*
 * Holds one hot departure city entry: findname, find_quanpin, id, departtype and netname, each a
 * private string with a plain getter and setter and no checks. Because it is Serializable, it can
 * go through Java serialization, for example as an Intent extra.
 */
package cn.ralledor.phone.ui.bean;

import java.io.Serializable;

public class BusDepartHotCity implements Serializable {
    private String find_quanpin;
    private String findname;
    private String id;
    private String departtype;
    private String netname;
    public String getDeparttype() {
        return departtype;
    }

    public String getFind_quanpin() {
        return find_quanpin;
    }

    public String getFindname() {
        return findname;
    }

    public String getId() {
        return id;
    }

    public String getNetname() {
        return netname;
    }

    public void setDeparttype(String departtype) {
        this.departtype = departtype;
    }

    public void setFind_quanpin(String find_quanpin) {
        this.find_quanpin = find_quanpin;
    }

    public void setFindname(String findname) {
        this.findname = findname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNetname(String netname) {
        this.netname = netname;
    }
}
