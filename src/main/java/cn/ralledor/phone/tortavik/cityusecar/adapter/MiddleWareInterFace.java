/*
 * Callback that hands the city list's history grid to outside code for filling.
 */
package cn.ralledor.phone.tortavik.cityusecar.adapter;

import android.widget.GridView;

/**
 * 历史记录接口
 */

public interface MiddleWareInterFace {

    void setHistoryCityData(GridView listhistory);

}
