package cn.ralledor.phone.tortavik.ticket.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Serves as both a JSON model and a Room entity; TortaVikHistoryData also stores instances as JSON
 * text.
 */
@Entity(tableName = "city_car_end")
public class OpenedReachCityResponse implements Serializable{

    /**
     * Parsed responses leave id at 0, which autoGenerate treats as unset, so Room assigns it on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "showname")
    public String showname;//站点简称(城市名用)

    @ColumnInfo(name = "cityname")
    public String cityname;//城市名称

    @ColumnInfo(name = "initial")
    public String initial;//首字母

    @ColumnInfo(name = "flag")
    public String flag;//城市标识

    @ColumnInfo(name = "isopen")
    public String isopen;//是否开启(Y开N关)

    @ColumnInfo(name = "extendmsg")
    public String extendmsg;//启用或关闭描述

}
