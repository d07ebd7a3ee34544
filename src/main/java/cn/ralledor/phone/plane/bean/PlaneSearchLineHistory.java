package cn.ralledor.phone.plane.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

//航班的搜索需要支持更多的表现 - 所以本地的搜索需要更多的属性
@Entity(tableName = "plane_line_search")
public class PlaneSearchLineHistory {
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * Kept private with a getter and setter, unlike the other columns, which are public fields.
     */
    @ColumnInfo(name = "search_line")
    private String searchLine;

    @ColumnInfo(name = "depart_code")
    public String departCode;
    @ColumnInfo(name = "depart_type")
    public String departType;
    @ColumnInfo(name = "depart_name")
    public String departName;
    @ColumnInfo(name = "depart_city_name")
    // 所在城市，这个主要用于查询
    public String departCityName;


    @ColumnInfo(name = "reach_code")
    public String reachCode;
    @ColumnInfo(name = "reach_type")
    public String reachType;
    @ColumnInfo(name = "reach_name")
    public String reachName;
    @ColumnInfo(name = "reach_city_name")
    // 所在城市，这个主要用于查询
    public String reachCityName;


    public String getSearchLine() {
        return searchLine;
    }

    public void setSearchLine(String searchLine) {
        this.searchLine = searchLine;
    }

    public PlaneSearchLineHistory (){

    }

    // 这个是用于本地落库
    public PlaneSearchLineHistory(PlaneCitiesInfoBean depart, PlaneCitiesInfoBean reach) {
        // If either city is null, no field is filled, searchLine included, so the label reads
        // null.
        if (depart != null && reach != null){
            departCode = depart.code;
            departName = depart.name;
            departType = depart.type;
            departCityName = depart.getCityname();

            reachCode = reach.code;
            reachName = reach.name;
            reachType = reach.type;
            reachCityName = reach.getCityname();

            // The label joins the two names, for example "A" and "B" give "A-B".
            searchLine = departName + "-" + reachName;
        }

    }

    // 这个是旧有的 版本
    public PlaneSearchLineHistory(String searchLine){
        // Only the label is set; every code, type and name stays null.
        this.searchLine = searchLine;
    }
}
