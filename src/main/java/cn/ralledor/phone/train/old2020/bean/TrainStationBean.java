/*
 * A Room entity stored in the train_station table, with columns city_name and station_name.
 */
package cn.ralledor.phone.train.old2020.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "train_station")
public class TrainStationBean implements Serializable{

    /**
     * With autoGenerate, an id of 0 is treated as unset, so Room assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "city_name")
    public String cityName;

    @ColumnInfo(name = "station_name")
    public String stationName;

    public TrainStationBean() {

    }

    public TrainStationBean(String cityName) {
        this.cityName = cityName;
    }

    public TrainStationBean(String cityName,
                            String stationName) {
        this.cityName = cityName;
        this.stationName = stationName;
    }

    /**
     * Copies the two names but not the id, so a copy inserts as a new row.
     */
    public TrainStationBean(TrainStationBean trainStationBean) {
        this.cityName = trainStationBean.cityName;
        this.stationName = trainStationBean.stationName;
    }
}
