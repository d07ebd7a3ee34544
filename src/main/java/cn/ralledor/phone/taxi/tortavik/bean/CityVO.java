package cn.ralledor.phone.taxi.tortavik.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.ralledor.phone.app.view.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/***
 * 排序后的实体
 */
@Entity(tableName = "dc_tortavik_city")
public class CityVO extends BaseIndexPinyinBean implements Serializable {
//  城市
@ColumnInfo(name = "city_name")
public String cityname;
    //城市编码
    @ColumnInfo(name = "city_code")
    public String citycode;
    //是否从接口刷新:默认从接口刷新
    @ColumnInfo(name = "is_refresh")
    public boolean isRefresh = true;
    //id号
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "insert_id")
    public int insertId;
    /**
     * Returns routeName rather than cityname, so anything read through getTarget is the route
     * name, and null if routeName was never set.
     */
    @Override
    public String getTarget() {
        return routeName;
    }

    //线路名称
    @ColumnInfo(name = "route_name")
    public String routeName;
    @ColumnInfo(name = "location")
    public String location;

    /**
     * Room needs a usable constructor; this one leaves insertId at 0, which an autoGenerate key
     * treats as unset when inserting.
     */
    public CityVO() {
    }

    /**
     * Sets only name and code; routeName and location stay null and isRefresh stays true.
     */
    public CityVO( String cityname, String citycode) {
        this.cityname = cityname;
        this.citycode = citycode;
    }
}
