/*
 * Callback contract that PlaneStationAdapter uses to hand its embedded views (history list,
 * hot-city grid, location views and letter-index grid) to an outside implementer to fill.
 */
package cn.ralledor.phone.plane.adapter;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

public interface PlaneStation {
    /**
     * 历史搜索城市
     */
    void historyCityData(RecyclerView listView);

    /**
     * 热门城市
     */
    void hotCity(GridView gridView);

    /**
     * 定位城市
     */
    void locationCity(View locationView, View parentCityView, RecyclerView areaRecyclerView);

    /**
     * 字母索引
     */
    void letterIndex(GridView gridView);

}
