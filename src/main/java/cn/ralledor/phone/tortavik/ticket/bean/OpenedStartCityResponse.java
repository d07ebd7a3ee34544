/*
 * Maps one start city to a Room row in the city_car_start table while extending BaseChild, so the
 * same object also serves wherever a BaseChild is expected.
 */
package cn.ralledor.phone.tortavik.ticket.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.ralledor.phone.common.view.nestedrecycle.BaseChild;

@Entity(tableName = "city_car_start")
public class OpenedStartCityResponse extends BaseChild {

    /**
     * Room fills in the id on insert when it is zero, so new rows should leave it unset.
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
