/*
 * Room data access for the home_policy_search_city table: insert a city, read the latest rows,
 * clear the table, or drop rows by city name.
 */
package app.bus.net;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import cn.ralledor.phone.ui.bean.HomeSearchCity;

import java.util.List;

@Dao
public interface HomeCityDao {

    @Insert()
    void insert(HomeSearchCity searchCity);

    /**
     * With count 5 and eight stored rows, the five with the highest ids return.
     */
    @Query("SELECT * FROM home_policy_search_city ORDER BY id DESC LIMIT :count")
    List<HomeSearchCity> getRecent(int count);

    @Query("DELETE FROM home_policy_search_city")
    void deleteAll();

    @Query("DELETE FROM home_policy_search_city WHERE city_name= :cityname")
    void deleteByCityName(String cityname);
}
