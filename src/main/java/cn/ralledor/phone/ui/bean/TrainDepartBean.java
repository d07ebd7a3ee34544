package cn.ralledor.phone.ui.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "trip_train_depart")
public class TrainDepartBean implements Serializable {

    /**
     * The primary key column is insert_id, not id. Leave it at 0 on insert so Room assigns the
     * next value.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "insert_id")
    public int insertId;

    @ColumnInfo(name = "city")
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


}
