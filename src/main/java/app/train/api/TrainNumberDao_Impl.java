/*
 * Implements TrainNumberDao against table_train_number, whose rows hold an id and a number name.
 * Each write runs in its own transaction. The delete statements are compiled once in the
 * constructor and are borrowed and returned on every call. The read binds the requested count as a
 * LIMIT and copies each row into a new BrivaVexNumber. clearAll uses the statement held in
 * __preparedStmtOfDeleteAll, and deleteByName uses the one in __preparedStmtOfDeleteByName.
 */
package app.train.api;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.train.train2021.bean.BrivaVexNumber;

import java.util.ArrayList;
import java.util.List;

public final class TrainNumberDao_Impl implements TrainNumberDao {
    /**
     * Supplies transactions and statement compilation for every method here.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BrivaVexNumber> __insertionAdapterOfBrivaVexNumber;

    private final EntityDeletionOrUpdateAdapter<BrivaVexNumber> __deletionAdapterOfBrivaVexNumber;

    private final EntityDeletionOrUpdateAdapter<BrivaVexNumber> __updateAdapterOfBrivaVexNumber;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

    public TrainNumberDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBrivaVexNumber = new EntityInsertionAdapter<BrivaVexNumber>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so SQLite assigns a new id; any other
                // id, such as 4, replaces the row with that id.
                return "INSERT OR REPLACE INTO `table_train_number` (`id`,`number_name`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrivaVexNumber value) {
                stmt.bindLong(1, value.id);
                // numberName is read as a public field; a null value maps to SQL NULL because
                // bindString rejects null.
                if (value.numberName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.numberName);
                }
            }
        };
        this.__deletionAdapterOfBrivaVexNumber = new EntityDeletionOrUpdateAdapter<BrivaVexNumber>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `table_train_number` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrivaVexNumber value) {
                // The delete matches on id alone.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfBrivaVexNumber = new EntityDeletionOrUpdateAdapter<BrivaVexNumber>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `table_train_number` SET `id` = ?,`number_name` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrivaVexNumber value) {
                stmt.bindLong(1, value.id);
                if (value.numberName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.numberName);
                }
                stmt.bindLong(3, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM table_train_number";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM table_train_number WHERE number_name= ?";
                return _query;
            }
        };
    }

    @Override
    public void deleteByName(String name) {
        // Same guard against use inside an active suspending transaction as in the other methods
        // here.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
        int _argIndex = 1;
        // A null name binds NULL, and number_name = NULL matches nothing in SQL, so nothing is
        // deleted. Duplicate names are all removed by the one statement.
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally so the shared statement is free for the next call even after an
            // exception.
            __preparedStmtOfDeleteByName.release(_stmt);
        }
    }

    @Override
    public void insert(BrivaVexNumber trainStation) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The INSERT id rule applies: 0 adds a row, while a non-zero id overwrites that row.
            // The transaction rolls back if the insert throws.
            __insertionAdapterOfBrivaVexNumber.insert(trainStation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<BrivaVexNumber> getListWithLimit(int count) {
        final String _sql = "SELECT * FROM table_train_number ORDER BY id DESC LIMIT ?";
        // One bind parameter, the LIMIT value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite treats a negative LIMIT as no limit and 0 as no rows. With ids 1 to 5 stored,
        // count 3 returns ids 5, 4, 3, and count -1 returns all five.
        _statement.bindLong(_argIndex, count);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNumberName = CursorUtil.getColumnIndexOrThrow(_cursor, "number_name");
            // Capacity comes from the row count, which the LIMIT already caps.
            final List<BrivaVexNumber> _result = new ArrayList<BrivaVexNumber>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BrivaVexNumber _item;
                _item = new BrivaVexNumber();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.numberName = _cursor.getString(_cursorIndexOfNumberName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released whether the loop finishes or
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clearAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Deletes all rows in one statement; on an empty table it changes nothing and still
            // commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
