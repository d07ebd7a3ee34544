/*
 * Room entity for table coach_start holding one departure place used as a search keyword. The copy
 * constructors take name, city, id and type from a CoachStartCity, a CoachStartStation or another
 * CoachStart, so any of these can be stored in the same form.
 */
package cn.ralledor.phone.coach.ticket.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.ralledor.phone.common.view.nestedrecycle.BaseChild;

/**
 * Desc: 出发地【搜索关键字】
 */
@Entity(tableName = "coach_start")
public class CoachStart extends BaseChild {
    //自增主键
    @PrimaryKey(autoGenerate = true)
    public int id;

    //车票出发地名称
    @ColumnInfo(name = "find_name")
    public String findname;

    //车票出发地城市名
    @ColumnInfo(name = "city_name")
    public String cityname;

    //类型
    @ColumnInfo(name = "depart_type")
    public String departtype;

    @ColumnInfo(name = "depart_id")
    public String departid;

    //车票出发地标签
    @ColumnInfo(name = "depart_tag")
    public String tag;

    public CoachStart() {
    }

    public CoachStart(String findname) {
        this.findname = findname;
    }

    /**
     * The source's id becomes departid; tag is not copied. A null source leaves every field at its
     * default.
     */
    public CoachStart(CoachStartCity startCity) {
        if (startCity == null) {
            return;
        }
        this.findname = startCity.findname;
        this.cityname = startCity.cityname;
        this.departid = startCity.id;
        this.departtype = startCity.departtype;
    }

    public CoachStart(CoachStartStation startStation) {
        if (startStation == null) {
            return;
        }
        this.findname = startStation.findname;
        this.cityname = startStation.cityname;
        this.departid = startStation.id;
        this.departtype = startStation.departtype;
    }

    /**
     * Copies only the four keyword fields and leaves id at 0, so Room generates a new key on
     * insert.
     */
    public CoachStart(CoachStart coachHiss) {
        if (coachHiss == null) {
            return;
        }
        this.findname = coachHiss.findname;
        this.cityname = coachHiss.cityname;
        this.departid = coachHiss.departid;
        this.departtype = coachHiss.departtype;
    }


}
