/*
 * Wraps a special-line departure reply. Its DataBean is both a reply entry and a Room history row:
 * the city and station fields are stored, while fathername and departuresList are marked @Ignore
 * and exist only in memory, so a row read back from the database has them null. A DataBean can
 * stand for a single station or, through departuresList, for a city and the stations under it;
 * each DeparturesListBean has the same naming fields but no station code.
 */
package cn.ralledor.phone.ui.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * 专线出发站点查询结果。
 */
public class SpeciallineDepartBean {

    /**
     * Null when the reply has no data; getData returns it unchanged.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One station, or a city with its stations. This is a Room table for the search history:
     * changing its columns needs a database version bump and a migration.
     */
    @Entity(tableName = "trip_zx_depart")
    public static class DataBean {
        /**
         * Left at 0 before insert so Room assigns the next row id; it has no getter or setter, so
         * code uses the public field.
         */
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "insert_id")
        public long insertId;
        /**
         * Column names differ from field names, e.g. city_code for citycode, so queries on
         * trip_zx_depart must use the column names.
         */
        @ColumnInfo(name = "city_code")
        public String citycode;
        @ColumnInfo(name = "city_name")
        public String cityname;
        @ColumnInfo(name = "station_name")
        public String stationname;
        @ColumnInfo(name = "station_code")
        public String stationcode;
        @ColumnInfo(name = "show_name")
        public String showname;
        /** 上级城市名 */
        @Ignore
        public String fathername;
        /** 城市下的站点 */
        @Ignore
        public List<DeparturesListBean> departuresList;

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

        public String getStationname() {
            return stationname;
        }

        public void setStationname(String stationname) {
            this.stationname = stationname;
        }

        public String getStationcode() {
            return stationcode;
        }

        public void setStationcode(String stationcode) {
            this.stationcode = stationcode;
        }

        public String getShowname() {
            return showname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }

        /**
         * fathername has accessors but, being ignored by Room, does not survive a save and reload.
         */
        public String getFathername() {
            return fathername;
        }

        public void setFathername(String fathername) {
            this.fathername = fathername;
        }

        /**
         * Unlike the other fields it has no setter; it stays null unless assigned directly, and it
         * is always null on rows loaded by Room since the field is ignored.
         */
        public List<DeparturesListBean> getDeparturesList() {
            return departuresList;
        }

        /**
         * A nested station entry with no Room annotations, so it is never stored; it has no
         * stationcode field, unlike DataBean.
         */
        public static class DeparturesListBean {
            public String citycode;
            public String cityname;
            public String stationname;
            public String showname;
            public String fathername;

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

            public String getStationname() {
                return stationname;
            }

            public void setStationname(String stationname) {
                this.stationname = stationname;
            }

            public String getShowname() {
                return showname;
            }

            public void setShowname(String showname) {
                this.showname = showname;
            }

            public String getFathername() {
                return fathername;
            }

            public void setFathername(String fathername) {
                this.fathername = fathername;
            }
        }
    }
}
