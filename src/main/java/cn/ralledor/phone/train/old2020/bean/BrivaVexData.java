/*
 * Room entity for one train search history row. It holds the two station names, their city names
 * and a joined label, with a generated int key.
 */
package cn.ralledor.phone.train.old2020.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 火车票的搜索历史（出发站-到达站）。Room entity of the train_line_search table.
 */
@Entity(tableName = "train_line_search")
public class BrivaVexData {

    /**
     * Left at 0, Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * Room reaches these private column fields through the matching getters and setters below, so
     * each field needs its pair.
     */
    @ColumnInfo(name = "depart_name")
    private String departName;

    @ColumnInfo(name = "reach_name")
    private String reachName;

    @ColumnInfo(name = "depart_cityname")
    private String departCityName;

    @ColumnInfo(name = "reach_cityname")
    private String reachCityName;

    /** 出发站-到达站，如 "北京-上海" */
    @ColumnInfo(name = "train_line")
    private String trainLine;

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getReachName() {
        return reachName;
    }

    public void setReachName(String reachName) {
        this.reachName = reachName;
    }

    public String getDepartCityName() {
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        this.departCityName = departCityName;
    }

    public String getReachCityName() {
        return reachCityName;
    }

    public void setReachCityName(String reachCityName) {
        this.reachCityName = reachCityName;
    }

    public String getTrainLine() {
        return trainLine;
    }

    public void setTrainLine(String trainLine) {
        this.trainLine = trainLine;
    }

    @Ignore
    public void setTrainLine(String departName, String reachName) {
        this.trainLine = departName + "-" + reachName;
    }
}
