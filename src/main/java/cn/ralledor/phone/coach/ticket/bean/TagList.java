/*
 * A tag entry pairing an icon type with its text, used in the taglist_v1 lists of CoachOrderReady
 * and CoachPackageData.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;

public class TagList implements Serializable {


    private String icontype;
    private String tagvalue;

    public String getIcontype() {
        return icontype;
    }

    public void setIcontype(String icontype) {
        this.icontype = icontype;
    }

    public String getTagvalue() {
        return tagvalue;
    }

    public void setTagvalue(String tagvalue) {
        this.tagvalue = tagvalue;
    }
}
