/*
 * Wraps a bus destination reply whose data list holds DataBean entries. The same DataBean class is
 * also the Room entity for destination search history, so one object can be both a reply entry and
 * a stored row.
 */
package cn.ralledor.phone.ui.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * 汽车票目的地查询结果。
 */
public class BusDestinationBean {

    /**
     * Null when the reply carries no data; getData returns it unchanged.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One destination. This is a Room table for the search history: changing its columns needs a
     * database version bump and a migration.
     */
    @Entity(tableName = "trip_bus_reach")
    public static class DataBean {
        /**
         * Left at 0 before insert so Room assigns the row id; it has no getter or setter.
         */
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "insert_id")
        public long insertId;
        /**
         * Column names are snake_case while the fields are not, so queries on trip_bus_reach must
         * use city_id, city_code, city_name and destination_type.
         */
        @ColumnInfo(name = "name")
        public String name;
        @ColumnInfo(name = "city_id")
        public String cityid;
        @ColumnInfo(name = "city_code")
        public String citycode;
        @ColumnInfo(name = "city_name")
        public String cityname;
        @ColumnInfo(name = "destination_type")
        public String destinationtype;

        /**
         * Plain accessors with no checks; each may return null when the reply or row lacks that
         * value.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getDestinationtype() {
            return destinationtype;
        }

        public void setDestinationtype(String destinationtype) {
            this.destinationtype = destinationtype;
        }
    }
}
