/*
 * Room data-access interface for the city_car_end table that stores reach-city responses, reads
 * back the newest ones and deletes rows by city name.
 */
package app.tortavik.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.tortavik.ticket.bean.OpenedReachCityResponse;

import java.util.List;

@Dao
public interface TortaVikEndDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE) // 主键冲突时替换
    void insert(OpenedReachCityResponse city);

    /**
     * Newest rows come first by descending id, and count caps how many are returned.
     */
    @Query("SELECT * FROM city_car_end ORDER BY id DESC LIMIT :count")
    List<OpenedReachCityResponse> getRecentCities(int count);

    /**
     * Removes every row whose cityname equals the argument.
     */
    @Query("DELETE FROM city_car_end WHERE cityname= :cityname")
    void deleteByCityName(String cityname);
}
