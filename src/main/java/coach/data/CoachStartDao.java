/*
 * Room data access for coach_start: an insert replaces any row it conflicts with, reads return the
 * newest rows by descending id up to count, and a delete removes every row whose find_name
 * matches.
 */
package coach.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.coach.ticket.bean.CoachStart;

import java.util.List;

@Dao
public interface CoachStartDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CoachStart coachStart);

    @Query("SELECT * FROM coach_start ORDER BY id DESC LIMIT :count")
    List<CoachStart> getLatest(int count);

    @Query("DELETE FROM coach_start WHERE find_name= :findname")
    void deleteByFindName(String findname);
}
