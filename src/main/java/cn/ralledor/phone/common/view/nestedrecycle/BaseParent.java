/*
 * Parent row model pairing an integer type tag, with four predefined PARENT_TYPE values, and an
 * untyped data payload set at construction.
 */
package cn.ralledor.phone.common.view.nestedrecycle;

public class BaseParent {


    public BaseParent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int type;

    public static final int PARENT_TYPE_LOCATION = 0;
    public static final int PARENT_TYPE_HISTORY = 1;
    public static final int PARENT_TYPE_HOT = 2;
    public static final int PARENT_TYPE_QUICK = 3;


    public Object data;


}
