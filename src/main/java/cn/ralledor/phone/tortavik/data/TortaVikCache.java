/*
 * Static fields that live for the whole process; the lists start empty and nothing here clears
 * them, so any reset between orders is up to the code that fills them.
 */
package cn.ralledor.phone.tortavik.data;

import cn.ralledor.phone.order.bean.OftenUse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城际用车的乘车人缓存：常用乘车人、已选乘车人和本单可选人数上限。
 */
public class TortaVikCache {
    public static List<OftenUse> oftenUseList = new ArrayList<OftenUse>();
    public static List<OftenUse> selectedList = new ArrayList<OftenUse>();
    /** 列表行的选中状态，按行号 */
    public static Map<Integer, Boolean> selectStates = new HashMap<Integer, Boolean>();
    public static int maxPassengerCount;
}
