/*
 * Room data access for the coach_search_line table: read every row highest id first, insert or
 * delete one row, clear the table, or drop all rows for a bus line.
 */
package app.bus.net;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import cn.ralledor.phone.ui.bean.CoachLineHistoryData;

import java.util.List;

/*长途班次历史记录*/
@Dao
public interface CoachLineHistoryDao {
    @Query("SELECT * FROM coach_search_line ORDER BY id DESC")
    List<CoachLineHistoryData> getAll();

    @Insert()
    void insert(CoachLineHistoryData airLineHistroyData);

    @Delete
    void delete(CoachLineHistoryData airLineHistroyData);

    @Query("DELETE FROM coach_search_line")
    void deleteAll();

    /**
     * Removes every row whose bus_line equals the argument, not just the first match.
     */
    @Query("DELETE FROM coach_search_line WHERE bus_line= :busLine")
    void deleteByBusLine(String busLine);
}
