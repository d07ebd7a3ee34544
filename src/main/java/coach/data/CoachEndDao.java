/*
 * Room data access for coach_end: plain inserts, newest-first reads ordered by descending id and
 * capped at count, and deletion of every row whose _name matches.
 */
package coach.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import cn.ralledor.phone.coach.ticket.bean.CoachEnd;

import java.util.List;

@Dao
public interface CoachEndDao {

    @Insert
    void insert(CoachEnd coachEnd);

    @Query("SELECT * FROM coach_end ORDER BY id DESC LIMIT :count")
    List<CoachEnd> getLatest(int count);

    @Query("DELETE FROM coach_end WHERE _name= :name")
    void deleteByName(String name);
}
