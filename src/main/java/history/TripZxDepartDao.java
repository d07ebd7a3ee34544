/*
 * Declares the Room queries for the special line departure history table: replacing insert,
 * deletion of one entity, all rows by descending insert_id, and deletion by show_name.
 */
package history;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.ui.bean.SpeciallineDepartBean;

import java.util.List;

@Dao
public interface TripZxDepartDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SpeciallineDepartBean.DataBean depart);

    @Delete
    void delete(SpeciallineDepartBean.DataBean depart);

    @Query("SELECT * FROM trip_zx_depart ORDER BY insert_id DESC")
    List<SpeciallineDepartBean.DataBean> getAll();

    @Query("DELETE FROM trip_zx_depart WHERE show_name= :name")
    void deleteByName(String name);
}
