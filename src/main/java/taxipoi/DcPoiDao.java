package taxipoi;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.taxi.bean.PoiList;

import java.util.List;

/**
 * Room DAO for the place history of the car screens (table dc_czc_poi). Rows are kept per city,
 * business code and direction (departure or arrival).
 */
@Dao
public interface DcPoiDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PoiList poi);

    /**
     * Newest rows first, at most count of them.
     */
    @Query("SELECT * FROM dc_czc_poi WHERE city_name= :cityname AND business_code= :code AND is_depart= :isDepart ORDER BY insert_id DESC LIMIT :count")
    List<PoiList> queryHistory(int count, String cityname, String code, boolean isDepart);

    @Query("DELETE FROM dc_czc_poi WHERE city_name= :cityname AND business_code= :code AND is_depart= :isDepart")
    void deleteByCity(String cityname, String code, boolean isDepart);

    @Query("DELETE FROM dc_czc_poi WHERE name= :name AND city_name= :cityname AND business_code= :code AND is_depart= :isDepart")
    void deleteByName(String name, String cityname, String code, boolean isDepart);
}
