package cn.ralledor.phone.coach.ticket.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.ralledor.phone.common.view.nestedrecycle.BaseChild;

/**
 * Desc: 到达城市【搜索关键字】
 */
@Entity(tableName = "coach_end")
public class CoachEnd extends BaseChild {
    //自增主键
    @PrimaryKey(autoGenerate = true)
    public int id;

    //车票到达地名称
    @ColumnInfo(name = "_name")
    public String name;

    //车票到达地ID
    @ColumnInfo(name = "city_id")
    public String cityid;

    //车票到达地城市名
    @ColumnInfo(name = "city_name")
    public String cityname;

    //类型
    @ColumnInfo(name = "_type")
    public String type;

    //车票到达地标签
    @ColumnInfo(name = "_tag")
    public String tag;

    //目的地类型
    @ColumnInfo(name = "destination_type")
    public String destinationtype;
    public CoachEnd() {
    }

    /**
     * Sets only the name. The id stays 0, so Room's autoGenerate assigns a new key on insert.
     */
    public CoachEnd(String name) {
        this.name = name;
    }
}
