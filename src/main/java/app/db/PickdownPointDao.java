/*
 * Room data-access interface for the zx_point_pickdown table, storing and reading
 * PickupPoint.StationlistBean rows.
 */
package app.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.specialline.ticket.bean.PickupPoint;

import java.util.List;

@Dao
public interface PickdownPointDao {


    /**
     * Rows with a higher insert_id come first.
     */
    @Query("SELECT * FROM zx_point_pickdown ORDER BY insert_id DESC")
    List<PickupPoint.StationlistBean> getAll();

    /**
     * Removes every row whose station_name matches; no match deletes nothing and raises no error.
     */
    @Query("DELETE FROM zx_point_pickdown WHERE station_name= :stationname")
    void deleteByStationName(String stationname);

    @Insert(onConflict = OnConflictStrategy.REPLACE)// 因为 REPLACED 所以update功能可以不用实现
    void insert(PickupPoint.StationlistBean stationlistBean);

    @Delete
    void delete(PickupPoint.StationlistBean stationlistBean);
}
