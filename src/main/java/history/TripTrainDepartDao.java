/*
 * Declares the Room queries for the train departure history table. Its rows hold an insert_id and
 * a city, and reads come back highest insert_id first.
 */
package history;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.ui.bean.TrainDepartBean;

import java.util.List;

@Dao
public interface TripTrainDepartDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TrainDepartBean depart);

    @Delete
    void delete(TrainDepartBean depart);

    @Query("SELECT * FROM trip_train_depart ORDER BY insert_id DESC")
    List<TrainDepartBean> getAll();

    /**
     * count binds to LIMIT, so getRecent(3) returns at most the three rows with the highest
     * insert_id.
     */
    @Query("SELECT * FROM trip_train_depart ORDER BY insert_id DESC LIMIT :count")
    List<TrainDepartBean> getRecent(int count);
    @Query("DELETE FROM trip_train_depart WHERE city= :city")
    void deleteByCity(String city);
}
