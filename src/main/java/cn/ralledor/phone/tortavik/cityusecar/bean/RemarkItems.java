/*
 * One selectable remark with a public code and description, plus a private checked flag that stays
 * false until setChecked changes it.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;

/**
 * 可勾选的用车需求（备注项）
 */
public class RemarkItems implements Serializable {
    public String remarkcode;
    public String remarkdescription;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
