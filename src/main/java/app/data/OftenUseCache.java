/*
 * Keeps one lazily created instance holding a public, mutable OftenUse list. getInstance is
 * synchronized, so concurrent first calls create only one instance, but the list itself is
 * unguarded.
 */
package app.data;

import cn.ralledor.phone.order.bean.OftenUse;

import java.util.ArrayList;
import java.util.List;

public class OftenUseCache {
    public List<OftenUse> oftenUses = new ArrayList<>();
    private static OftenUseCache instance;


    public synchronized static OftenUseCache getInstance() {
        if (instance == null) {
            instance = new OftenUseCache();
        }
        return instance;
    }

}
