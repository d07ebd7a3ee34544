/*
 * Declares four callbacks, each handed the views for one section: letter index, hot cities,
 * history and location list.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

public interface TrainStation {
    void letterIndex(GridView mGvIndex);
    void hotCity(GridView mGvHotCity);
    void historyCityData(GridView mGvHistory);
    void locationCity(View mSrLocation,View footerView, RecyclerView list_train_station);
}
