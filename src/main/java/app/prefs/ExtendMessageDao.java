/*
 * Room access to the extend_message table: it reads one user's rows and bulk-inserts rows.
 */
package app.prefs;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.ralledor.phone.bean.ExtendMessage;

import java.util.List;

@Dao
public interface ExtendMessageDao {

    /**
     * Newest first, by descending my_id.
     */
    @Query("SELECT * FROM extend_message WHERE user_id= :userid ORDER BY my_id DESC")
    List<ExtendMessage> queryByUserId(String userid);


    /**
     * A row whose key already exists is replaced instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ExtendMessage> messages);
}
