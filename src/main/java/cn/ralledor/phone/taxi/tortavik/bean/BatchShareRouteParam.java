/*
 * Holds an id paired with an auto-share flag string, both set in the constructor and readable or
 * replaceable through getters and setters; it is Serializable so instances can go through Java
 * serialization.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;

public class BatchShareRouteParam implements Serializable {
    private String id;
    /**
     * Kept as a String rather than a boolean, so whatever text is supplied is stored unchanged.
     */
    private String isautoshare;

    public BatchShareRouteParam(String id, String isautoshare) {
        this.id = id;
        this.isautoshare = isautoshare;
    }

    public String getId() {
        return id;
    }

    public String getIsautoshare() {
        return isautoshare;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsautoshare(String isautoshare) {
        this.isautoshare = isautoshare;
    }
}
