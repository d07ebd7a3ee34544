package app.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.plane.bean.PlaneSearchLineHistory;

import java.util.List;

/**
 * app航线搜索历史
 */
@Dao
public interface PlaneSearchLineHistoryDao {
    // 查询所有记录，按id降序排列
    @Query("SELECT * FROM plane_line_search ORDER BY id DESC")
    List<PlaneSearchLineHistory> getAll();

    // 插入一条记录，如果发生冲突则替换原有记录
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PlaneSearchLineHistory record);

    // 根据指定的搜索线删除记录
    @Query("DELETE FROM plane_line_search WHERE search_line = :lineStr")
    void deleteByLine(String lineStr);

    // 删除所有记录
    @Query("DELETE FROM plane_line_search")
    void deleteAll();

    // 删除指定的航空线路搜索历史记录
    @Delete
    void delete(PlaneSearchLineHistory dbCity);
}
