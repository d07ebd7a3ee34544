/*
 * Room data access for search history in zx_search_line, grouped by type_code: reads return one
 * type with the highest insert_id first, and deletes work per entity, per type, or per type and
 * bus line.
 */
package app.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.specialline.ticket.bean.SpeciallineHistoryData;

import java.util.List;

@Dao
public interface SearchLineDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)// 因为 REPLACED 所以update功能可以不用实现
    void insert(SpeciallineHistoryData searchLine);

    @Delete
    void delete(SpeciallineHistoryData searchLine);

    @Query(value = "SELECT * FROM zx_search_line WHERE type_code= :code ORDER BY insert_id DESC")
    List<SpeciallineHistoryData> getByTypeCode(String code);

    /**
     * Returns at most count of the newest rows for the type; Room binds :count and :code by name,
     * not by parameter position.
     */
    @Query(value = "SELECT * FROM zx_search_line WHERE type_code= :code ORDER BY insert_id DESC LIMIT :count")
    List<SpeciallineHistoryData> getByTypeCodeWithLimit(int count, String code);

    @Query("DELETE FROM zx_search_line WHERE (type_code= :code AND bus_line= :line)")
    void deleteByTypeAndLine(String line, String code);

    @Query("DELETE FROM zx_search_line WHERE type_code= :code ")
    void deleteByTypeCode(String code);
}
