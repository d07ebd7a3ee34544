package app.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean;

import java.util.List;

/**
 * 机票城市数据访问对象
 */
@Dao
public interface PlaneCityDao {

    // 查询最新的前N个城市记录
    @Query("SELECT * FROM plane_city ORDER BY id DESC LIMIT :limit")
    List<PlaneCitiesInfoBean> getRecent(int limit);

    // 插入城市记录，冲突时替换
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PlaneCitiesInfoBean record);

    // 根据城市名称删除对应的城市记录
    @Query("DELETE FROM plane_city WHERE _name = :name")
    void deleteByName(String name);
}
