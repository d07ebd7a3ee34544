/*
 * Holds process-wide mutable static state, an int flag starting at 1 and two OftenUse lists, with
 * no accessors or locking.
 */
package app.data;

import cn.ralledor.phone.order.bean.OftenUse;

import java.util.ArrayList;
import java.util.List;

public class OftenUseHolder {

    public static int flag = 1;

    public static List<OftenUse> oftenUseList = new ArrayList<OftenUse>();

    public static List<OftenUse> selectedOftenUses = new ArrayList<OftenUse>();

}
