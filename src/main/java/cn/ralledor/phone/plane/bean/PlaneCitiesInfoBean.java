package cn.ralledor.phone.plane.bean;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.ralledor.phone.app.bean.PlaneDepartArea;

import java.io.Serializable;

@Entity(tableName = "plane_city")
public class PlaneCitiesInfoBean implements Serializable {
    /**
     * Left at 0 on new objects so that Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "_code")
    public String code;
    @ColumnInfo(name = "_name")
    public String name;
    @ColumnInfo(name = "city_name")
    private String cityname;
    @ColumnInfo(name = "_type")
    public String type;

    public String distanceval;

    public String getCityname() {
        // A null or empty cityname returns name instead; for example, an empty cityname with name
        // 北京 returns 北京.
        if (!TextUtils.isEmpty(cityname)) {
            return cityname;
        }
        return name;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public PlaneCitiesInfoBean() {
    }

    @Override
    public String toString() {
        return "PlaneCitiesInfoBean{" +
                "code='" + code + '\''
                + ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", cityname='" + cityname + '\'' +
                '}';
    }

    /**
     * Takes cityname from the area's getCityname rather than a raw field, and leaves id at 0 so an
     * insert assigns one.
     */
    public PlaneCitiesInfoBean(PlaneDepartArea bean) {
        code = bean.code;
        name = bean.name;
        type = bean.type;
        cityname = bean.getCityname();
    }
}
