/*
 * Declares Room operations on train_station. They insert or replace a station, delete rows by
 * station name, and fetch up to a given number of rows, highest id first.
 */
package app.train.api;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.train.old2020.bean.TrainStationBean;

import java.util.List;

@Dao
public interface TrainStationDao {
    @Query("DELETE FROM train_station WHERE station_name= :name")
    void deleteByStationName(String name);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TrainStationBean trainStation);

    /**
     * 获取最新的几条
     */
    @Query("SELECT * FROM train_station ORDER BY id DESC LIMIT :count")
    List<TrainStationBean> queryLatest(int count);
}
