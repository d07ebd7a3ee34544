/*
 * Room data-access interface for zx_station_depart, where departure rows are grouped by type_code;
 * reads return one group ordered by descending insert_id, and deletes remove a whole group or one
 * show_name within it.
 */
package app.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;

import java.util.List;

@Dao
public interface StationDepartDao {
    /**
     * On a primary key or unique conflict the stored row is replaced rather than the insert
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departureListBean);

    @Delete
    void delete(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departureListBean);

    @Query("SELECT * FROM zx_station_depart WHERE type_code= :code ORDER BY insert_id DESC")
    List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> getByTypeCode(String code);


    @Query("DELETE FROM zx_station_depart WHERE type_code = :code")
    void deleteByTypeCode(String code);


    /**
     * Arguments go count first, then code. In SQLite a negative LIMIT sets no upper bound, so
     * count = -1 returns the whole group.
     */
    @Query("SELECT * FROM zx_station_depart WHERE type_code= :code ORDER BY insert_id DESC LIMIT :count")
    List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> getByTypeCodeWithLimit( int count,String code);

    /**
     * Both conditions must hold, so a row with the same show_name under another type_code is kept.
     */
    @Query("DELETE FROM zx_station_depart WHERE (show_name= :showname AND type_code = :code)")
    void deleteByShowNameAndTypeCode(String showname, String code);
}
