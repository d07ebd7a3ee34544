/*
 * Pairs a record id with an isautoshare flag value; both are set in the constructor and can be
 * changed through the setters.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;

public class BatchShareRouteParam implements Serializable {
    private String id;
    private String isautoshare;

    public BatchShareRouteParam(String id, String isautoshare) {
        this.id = id;
        this.isautoshare = isautoshare;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsautoshare() {
        return isautoshare;
    }

    public void setIsautoshare(String isautoshare) {
        this.isautoshare = isautoshare;
    }
}
