package com.dorraro.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity of the demo_bean table. No DAO reads or writes it.
 */
@Entity(tableName = "demo_bean")
public class DemoBean {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "insert_id")
    public int insertId;

    @ColumnInfo(name = "city_code")
    public String citycode;

    @ColumnInfo(name = "city_name")
    public String cityname;
}
