/*
 * Declares the Room queries for the bus destination history table. All rows are listed by
 * descending insert_id. Inserts replace on conflict, one entity can be deleted, and every row with
 * a given name can be deleted.
 */
package history;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.ui.bean.BusDestinationBean;

import java.util.List;

/*公交目的地历史记录*/
@Dao
public interface TripBusReachDao {

    @Query("SELECT * FROM trip_bus_reach ORDER BY insert_id DESC")
    List<BusDestinationBean.DataBean> getAll();

    @Delete
    void delete(BusDestinationBean.DataBean busDestinationBean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BusDestinationBean.DataBean busDestinationBean);

    @Query("DELETE FROM trip_bus_reach WHERE name= :name")
    void deleteByName(String name);

}
