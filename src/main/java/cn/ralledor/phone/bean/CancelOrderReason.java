/*
 * Holds one order-cancel reason. reasoncode and reasonname are data, while the transient checked
 * and tag fields are skipped by Java serialization and by Gson's default field handling.
 */
package cn.ralledor.phone.bean;

/**
 * 取消订单原因。checked 和 tag 只在界面上使用：tag 记列表位置。
 */
public class CancelOrderReason {

    public String reasoncode;
    public String reasonname;

    private transient boolean checked;
    private transient Object tag;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
