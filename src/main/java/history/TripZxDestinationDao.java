/*
 * Declares the Room operations on special-line destinations in trip_zx_destination: an insert that
 * replaces a conflicting row, a listing of every row with the highest insert_id first, and removal
 * of all rows whose show_name matches.
 */
package history;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.ui.bean.SpeciallineDestinationBean;

import java.util.List;

@Dao
public interface TripZxDestinationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SpeciallineDestinationBean.DataBean destination);

    @Delete
    void delete(SpeciallineDestinationBean.DataBean destination);

    @Query("SELECT * FROM trip_zx_destination ORDER BY insert_id DESC")
    List<SpeciallineDestinationBean.DataBean> getAll();
    @Query("DELETE FROM trip_zx_destination WHERE show_name= :name")
    void deleteByName(String name);
}
