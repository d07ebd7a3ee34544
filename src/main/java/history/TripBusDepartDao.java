/*
 * Room DAO for the bus departure history in trip_bus_depart, listed by insert_id with the newest
 * first.
 */
package history;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.ui.bean.BusDepartBean;

import java.util.List;

/*公交出发地历史记录*/
@Dao
public interface TripBusDepartDao {

    @Query("SELECT * FROM trip_bus_depart ORDER BY insert_id DESC")
    List<BusDepartBean> getAll();

    @Delete
    void delete(BusDepartBean busDepartBean);

    /**
     * On a key conflict, REPLACE overwrites the existing row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BusDepartBean busDepartBean);

    @Query("DELETE FROM trip_bus_depart WHERE find_name= :findname")
    void deleteByFindName(String findname);
}
