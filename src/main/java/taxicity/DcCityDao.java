/*
 * Declares the Room operations on CityVO rows in dc_tortavik_city: an insert that replaces a
 * conflicting row, a listing of at most count rows with the highest insert_id first, and deletion
 * either by route_name or of all rows.
 */
package taxicity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.taxi.tortavik.bean.CityVO;

import java.util.List;

@Dao
public interface DcCityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CityVO cityVO);

    @Query("SELECT * FROM dc_tortavik_city ORDER BY insert_id DESC LIMIT :count")
    List<CityVO> getRecentCities(int count);

    @Query("DELETE FROM dc_tortavik_city WHERE route_name= :name")
    void deleteByRouteName(String name);
    
    @Query("DELETE FROM dc_tortavik_city")
    void deleteAll();
}
