/*
 * Stores and reads NonPayment rows, each an id and an order number, in the user_non_pay_viewed
 * table through one RoomDatabase. The constructor builds each SQL statement holder once, and every
 * holder shares that database. Inserting and deleting run inside a transaction that commits only
 * if the adapter call returns without an exception. Reading maps every row into a new NonPayment,
 * with the highest id first.
 */
package user;

import account.NonPaymentDao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.user.bean.NonPayment;

import java.util.ArrayList;
import java.util.List;

public final class NonPaymentDao_Impl implements NonPaymentDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<NonPayment> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<NonPayment> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<NonPayment> updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByOrderNoStatement;

    public NonPaymentDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<NonPayment>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so the database chooses the id; any other id,
                // such as 7, is stored as given. OR ABORT makes a conflicting insert fail, and the
                // failure ends the transaction without a commit.
                return "INSERT OR ABORT INTO `user_non_pay_viewed` (`id`,`order_no`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NonPayment value) {
                statement.bindLong(1, (long) value.id);
                // A null order number is bound explicitly with bindNull, so bindString is never
                // given null.
                if (value.orderno == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.orderno);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<NonPayment>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `user_non_pay_viewed` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NonPayment value) {
                statement.bindLong(1, (long) value.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<NonPayment>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `user_non_pay_viewed` SET `id` = ?,`order_no` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NonPayment value) {
                // The id is bound twice: position 1 is the value written, and position 3 picks the
                // row to change, so an update keeps the row's id.
                statement.bindLong(1, (long) value.id);
                if (value.orderno == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.orderno);
                }
                statement.bindLong(3, (long) value.id);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_non_pay_viewed";
            }
        };
        this.deleteByOrderNoStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_non_pay_viewed WHERE order_no= ?";
            }
        };
    }

    @Override
    public void insertNonPayment(NonPayment nonPayment) {
        // The check must come before beginTransaction, so a call from a suspending transaction
        // fails before any transaction is opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(nonPayment);
            // This line is skipped when insert throws, and then endTransaction rolls the insert
            // back instead of committing it.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(NonPayment nonPayment) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The count of deleted rows is not used, so an id with no row deletes nothing and
            // raises no error.
            this.deletionAdapter.handle(nonPayment);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<NonPayment> loadAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_non_pay_viewed ORDER BY id DESC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Missing columns throw here, before any row is read, rather than giving index -1.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfOrderno = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
            // The list is sized to the cursor's row count, so it does not grow while rows are
            // added.
            ArrayList arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                NonPayment item = new NonPayment();
                item.id = _cursor.getInt(_cursorIndexOfId);
                // A NULL order_no comes back as a null orderno, the same way the adapters write
                // it.
                item.orderno = _cursor.getString(_cursorIndexOfOrderno);
                arrayList.add(item);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query is released back to its pool, and both happen
            // even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
