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

    @Insert(onConflict = OnConflictStrategy.REPLACE)// 因为 REPLACED 所以update功能可以不用实现
    void insert(PickupPoint.StationlistBean pickupPoint);

    /**
     * Matches rows by insert_id only, so a bean still holding insertId 0 deletes nothing.
     */
    @Delete
    void delete(PickupPoint.StationlistBean pickupPoint);

    @Query(value = "SELECT * FROM zx_point_pickdown ORDER BY insert_id DESC")
    List<PickupPoint.StationlistBean> getAll();

    /**
     * Removes every row with exactly this name; a null name removes none.
     */
    @Query("DELETE FROM zx_point_pickdown WHERE station_name= :stationname")
    void deleteByStationName(String stationname);

}
