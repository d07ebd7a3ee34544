package cn.ralledor.phone.app.inter;

import android.widget.GridView;

import java.lang.reflect.Method;

/**
 * 城市列表的适配器请页面填充“历史城市”格子。
 * {@link MiddleWareInter} and {@link MiddleWareInterface} extend it in a line, so a page that
 * implements MiddleWareInterface fits adapters taking any of the three names.
 * Adapters and pages use several names for this one call. Every name is a default method that
 * hands the grid to whichever of them the page implements.
 */
public interface CityViewInterface {

    String[] NAMES = {"setHistoryCity", "setHistoryGrid", "setHistoryCityGrid", "bindHistoryGrid",
            "setGridViewData", "setHistoryCityData", "bindHistoryView", "bindHistory", "setHistory"};

    default void setHistoryCity(GridView gridView) {
        fillHistory(this, gridView);
    }

    default void setHistoryGrid(GridView gridView) {
        fillHistory(this, gridView);
    }

    default void setHistoryCityGrid(GridView gridView) {
        fillHistory(this, gridView);
    }

    default void bindHistoryGrid(GridView gridView) {
        fillHistory(this, gridView);
    }

    default void setGridViewData(GridView gridView) {
        fillHistory(this, gridView);
    }

    default void setHistoryCityData(GridView gridView) {
        fillHistory(this, gridView);
    }

    default void bindHistoryView(GridView gridView) {
        fillHistory(this, gridView);
    }

    default void bindHistory(GridView gridView) {
        fillHistory(this, gridView);
    }

    default void setHistory(GridView gridView) {
        fillHistory(this, gridView);
    }

    /**
     * Calls the first of the names the page's class implements; does nothing if it implements none.
     */
    static void fillHistory(Object page, GridView gridView) {
        for (String name : NAMES) {
            try {
                Method m = page.getClass().getMethod(name, GridView.class);
                if (m.getDeclaringClass().isInterface()) {
                    continue;
                }
                m.setAccessible(true);
                m.invoke(page, gridView);
                return;
            } catch (NoSuchMethodException e) {
                // Not one of this page's names.
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
