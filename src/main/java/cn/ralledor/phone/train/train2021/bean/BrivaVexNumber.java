package cn.ralledor.phone.train.train2021.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "table_train_number")
public class BrivaVexNumber {
    /**
     * Room uses this no-argument constructor when it builds rows read from the table.
     */
    public BrivaVexNumber(){

    }

    public BrivaVexNumber(String numberName){
        this.numberName = numberName;
    }

    /**
     * With autoGenerate, an insert whose id is still 0 gets its key assigned by the database.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "number_name")
    public String numberName;
}
