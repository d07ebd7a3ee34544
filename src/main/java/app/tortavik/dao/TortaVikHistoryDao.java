/*
 * Room data-access interface for saved search rows in the city_car_search_line table; Room
 * generates the implementation, and these calls add or remove single records, clear rows in bulk
 * or by line, and read all records back ordered by id, highest first.
 */
package app.tortavik.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import cn.ralledor.phone.tortavik.ticket.bean.TortaVikHistoryData;

import java.util.List;

@Dao
public interface TortaVikHistoryDao {
    @Insert
    void insertHistory(TortaVikHistoryData data);

    @Delete
    void deleteHistory(TortaVikHistoryData data);

    @Query(value = "DELETE FROM city_car_search_line")
    void deleteAll();

    /**
     * The :busLine placeholder is bound to the method argument; a value that matches no rows
     * deletes nothing and raises no error.
     */
    @Query(value = "DELETE FROM city_car_search_line WHERE bus_line= :busLine")
    void deleteByLine(String busLine);

    @Query(value = "SELECT * FROM city_car_search_line ORDER BY id DESC")
    List<TortaVikHistoryData> listHistory();
}
