/*
 * Room entity for the extend_message table, with one row of string columns per message.
 */
package cn.ralledor.phone.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "extend_message")
public class ExtendMessage {
    /**
     * my_id is the non-null primary key; field names differ from their column names, so queries
     * must use the ColumnInfo names.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "my_id")
    public String myid;

    @ColumnInfo(name = "is_read")
    public String isread;

    @ColumnInfo(name = "_phone")
    public String phone;

    @ColumnInfo(name = "_content")
    public String content;

    @ColumnInfo(name = "order_no")
    public String orderno;

    @ColumnInfo(name = "date_time")
    public String datetime;

    @ColumnInfo(name = "_type")
    public String type;

    @ColumnInfo(name = "img_url")
    public String imgurl;

    @ColumnInfo(name = "user_id")
    public String userid;

    @ColumnInfo(name = "_extend")
    public String extend;
}
