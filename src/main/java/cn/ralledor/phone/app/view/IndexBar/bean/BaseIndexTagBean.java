/*
 * Holds one mutable index tag string, which stays null until the setter is called.
 */
package cn.ralledor.phone.app.view.IndexBar.bean;

public class BaseIndexTagBean {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
