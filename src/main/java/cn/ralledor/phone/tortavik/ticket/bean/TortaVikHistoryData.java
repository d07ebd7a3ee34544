/*
 * Stores one search history row in Room, with the start city, the end city and a start-end key all
 * held as strings. The typed setters turn each city object into JSON text through JsonUtils, and
 * the getters return that text undecoded, so readers must parse it themselves.
 */
package cn.ralledor.phone.tortavik.ticket.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.ralledor.phone.app.util.JsonUtils;

@Entity(tableName = "city_car_search_line")
public class TortaVikHistoryData {
    
    @PrimaryKey(autoGenerate = true)
    public int id;
    
    @ColumnInfo(name="city_car_start")
    private String tortaVikStart;
    
    @ColumnInfo(name="city_car_end")
    private String tortaVikEnd;
    
    @ColumnInfo(name="bus_line")
    private String busLine;

    public String getBusLine() {
        return busLine;
    }

    public String getTortaVikEnd() {
        return tortaVikEnd;
    }

    public String getTortaVikStart() {
        return tortaVikStart;
    }

    public void setBusLine(String busLine) {
        this.busLine = busLine;
    }

    public void setTortaVikEnd(OpenedReachCityResponse tortaVikEnd) {
        setTortaVikEnd(JsonUtils.toJson(tortaVikEnd));
    }

    public void setTortaVikStart(OpenedStartCityResponse tortaVikStart) {
        setTortaVikStart(JsonUtils.toJson(tortaVikStart));
    }

    /**
     * 根据始发地和目的地生成key
     * @param start
     * @param end
     */
    public void setBusLine(String start,String end) {
        // Joins the two parts with a hyphen, so start "A" and end "B" give "A-B"; a null part
        // becomes the text "null".
        this.busLine = start+"-"+end;
    }

    public void setTortaVikEnd(String tortaVikEnd) {
        this.tortaVikEnd = tortaVikEnd;
    }

    public void setTortaVikStart(String tortaVikStart) {
        this.tortaVikStart = tortaVikStart;
    }
}
