/*
 * Room entity for the table home_policy_search_city holding a city name, code and coordinates.
 * Latitude and longitude stay strings, and citylng maps to the column city_ng.
 */
package cn.ralledor.phone.ui.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "home_policy_search_city")
public class HomeSearchCity {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "city_name")
    public String cityname;

    @ColumnInfo(name = "city_code")
    public String citycode;

    @ColumnInfo(name = "city_lat")
    public String citylat;

    @ColumnInfo(name = "city_ng")
    public String citylng;
}
