package cn.ralledor.phone.specialline.ticket.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.ralledor.phone.app.util.JsonUtils;

@Entity(tableName = "zx_search_line")
public class SpeciallineHistoryData {

    /**
     * Leave this at zero before insert so that Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "insert_id")
    public int insertId;
    @ColumnInfo(name = "bus_line")
    private String busLine;//线路名称  格式   起点-终点
    @ColumnInfo(name = "city_message")
    private String cityMessage;//出发地到达地信息
    @ColumnInfo(name = "station_message")
    private String stationMessage;//站点信息
    @ColumnInfo(name = "type_code")
    private String typeCode;//业务类型


    public String getBusLine() {
        return busLine;
    }

    public String getCityMessage() {
        return cityMessage;
    }

    public String getStationMessage() {
        return stationMessage;
    }

    public String getTypeCode() {
        return typeCode;
    }

    /**
     * Joins the two names with a hyphen; a null part becomes the text "null", so ("A", null) gives
     * "A-null".
     */
    public void setBusLine(String startStation, String endStation) {
        this.busLine = startStation + "-" + endStation;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setBusLine(String busLine) {
        this.busLine = busLine;
    }
    /**
     * Stores the bean as JSON text; code that reads cityMessage must parse it back.
     */
    public void setCityMessage(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departuresBean) {
        this.cityMessage = JsonUtils.toJson(departuresBean);
    }

    public void setCityMessage(String cityMessage) {
        this.cityMessage = cityMessage;
    }

    public void setStationMessage(String stationMessage) {
        this.stationMessage = stationMessage;
    }

    public void setStationMessage(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departuresBean) {
        this.stationMessage = JsonUtils.toJson(departuresBean);
    }

}
