/*
 * Declares the Room operations on table_train_number. They insert or replace a number, delete rows
 * by name, clear the table, and fetch the rows with the highest ids up to a given count.
 */
package app.train.api;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.train.train2021.bean.BrivaVexNumber;

import java.util.List;

@Dao
public interface TrainNumberDao {
    @Query("DELETE FROM table_train_number WHERE number_name= :name")
    void deleteByName(String name);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BrivaVexNumber trainStation);

    /**
     * 获取最新的几条
     */
    @Query("SELECT * FROM table_train_number ORDER BY id DESC LIMIT :count")
    List<BrivaVexNumber> getListWithLimit(int count);

    @Query("DELETE FROM table_train_number")
    void clearAll();
}
