/*
 * Room entity for one bus departure place in search history: public fields mapped to snake_case
 * columns, with plain getters and setters. insertId is generated by Room on insert and is separate
 * from the place's own id.
 */
package cn.ralledor.phone.ui.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 汽车票出发地。This is a Room table for the search history: changing its columns needs a
 * database version bump and a migration.
 */
@Entity(tableName = "trip_bus_depart")
public class BusDepartBean {
    /**
     * Left at 0 before insert so Room assigns the next row id; it has no getter or setter, so code
     * uses the public field.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "insert_id")
    public long insertId;
    /**
     * A plain text column with no unique index on this entity, so the same id can be saved in
     * several rows.
     */
    @ColumnInfo(name = "id")
    public String id;
    @ColumnInfo(name = "find_name")
    public String findname;
    @ColumnInfo(name = "province")
    public String province;
    @ColumnInfo(name = "depart_type")
    public String departtype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFindname() {
        return findname;
    }

    public void setFindname(String findname) {
        this.findname = findname;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDeparttype() {
        return departtype;
    }

    public void setDeparttype(String departtype) {
        this.departtype = departtype;
    }
}
