/*
 * Room data access for saved pickup points in zx_point_pickup: rows are added with
 * replace-on-conflict, listed with the highest insert_id first, and deleted either as an entity or
 * by station name.
 */
package app.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.specialline.ticket.bean.ZxSavePickupPoint;

import java.util.List;

@Dao
public interface PickupPointDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)// 因为 REPLACED 所以update功能可以不用实现
    void insert(ZxSavePickupPoint pickupPoint);

    @Delete
    void delete(ZxSavePickupPoint pickupPoint);

    @Query(value = "SELECT * FROM zx_point_pickup ORDER BY insert_id DESC")
    List<ZxSavePickupPoint> getAll();

    /**
     * Removes every row whose station_name matches, so all rows sharing that name go at once.
     */
    @Query("DELETE FROM zx_point_pickup WHERE station_name= :stationname")
    void deleteByStationName(String stationname);

}
