/*
 * Declares the Room operations on the train_line_search table. They insert or replace a row,
 * delete one row, delete every row matching a line, clear the table, and list all rows with the
 * highest id first.
 */
package app.train.api;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.train.old2020.bean.BrivaVexData;

import java.util.List;

@Dao
public interface BrivaVexDao {
    @Query("DELETE FROM train_line_search WHERE train_line= :line")
    void deleteByLine(String line);

    @Delete
    void delete(BrivaVexData data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BrivaVexData data);

    @Query("SELECT * FROM train_line_search ORDER BY id DESC")
    List<BrivaVexData> getAll();

    @Query("DELETE FROM train_line_search")
    void deleteAll();
}
