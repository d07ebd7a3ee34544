/*
 * Room data-access interface for NonPayment rows in user_non_pay_viewed. It inserts one row,
 * deletes one row, and loads every row.
 */
package account;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import cn.ralledor.phone.user.bean.NonPayment;

import java.util.List;

@Dao
public interface NonPaymentDao {
    @Insert
    void insertNonPayment(NonPayment nonPayment);

    /**
     * Matches the row by id only.
     */
    @Delete
    void delete(NonPayment nonPayment);

    /**
     * Highest id comes first, so the newest inserted rows lead the list if ids grow on insert.
     */
    @Query("SELECT * FROM user_non_pay_viewed ORDER BY id DESC")
    List<NonPayment> loadAll();
}
