/*
 * Room interface for the start cities of intercity car lines in table city_car_start, with an
 * insert that replaces on conflict, a newest-first read with a limit, and a delete by city name.
 */
package tortavik;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.tortavik.ticket.bean.OpenedStartCityResponse;

import java.util.List;

@Dao
public interface TortaVikStartDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(OpenedStartCityResponse cityResponse);

  @Query("SELECT * FROM city_car_start ORDER BY id DESC LIMIT :count")
  List<OpenedStartCityResponse> getLatest(int count);

  @Query("DELETE FROM city_car_start WHERE cityname= :cityname")
  void deleteByCityName(String cityname);

}
