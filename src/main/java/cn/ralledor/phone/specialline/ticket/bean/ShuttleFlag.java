/*
 * Int tags for pickup and drop-off; TAG_JS (3) equals TAG_J | TAG_S (1 | 2), so the two bits can
 * combine.
 */
package cn.ralledor.phone.specialline.ticket.bean;

public class ShuttleFlag {
    public static final int TAG_NONE = 0;//无
    public static final int TAG_J = 1;//接
    public static final int TAG_S = 2;//送
    public static final int TAG_JS = 3;//接送
}
