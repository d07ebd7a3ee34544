/*
 * Backs each BrivaVexDao method with SQL against train_line_search. Writes bind BrivaVexData
 * getters to statement parameters, and reads copy cursor columns into new objects. The constructor
 * builds the adapters and shared statements once. Each method then borrows them and runs its
 * statement, and the delete-all and delete-by-line paths hand their statement back in a finally
 * block for the next call. The read runs outside an explicit transaction and closes its cursor in
 * a finally block.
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

import cn.ralledor.phone.train.old2020.bean.BrivaVexData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BrivaVexDao over the train_line_search table. Each write is wrapped in its own
 * transaction, so a failure leaves the table unchanged.
 */
public final class BrivaVexDao_Impl implements BrivaVexDao {
    /**
     * Database every adapter and statement is bound to; it also supplies the transaction calls
     * each method uses.
     */
    private final RoomDatabase __db;

    /**
     * Used by insert; the bind order below must follow the column order in its INSERT text.
     */
    private final EntityInsertionAdapter<BrivaVexData> __insertionAdapterOfBrivaVexData;

    /**
     * Used by delete, it matches on the primary key alone, so only the id of the passed object
     * decides which row goes.
     */
    private final EntityDeletionOrUpdateAdapter<BrivaVexData> __deletionAdapterOfBrivaVexData;

    private final EntityDeletionOrUpdateAdapter<BrivaVexData> __updateAdapterOfBrivaVexData;

    /**
     * Compiled once and shared; deleteAll pairs each acquire with a release in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Compiled once and shared; deleteByLine acquires it per call and releases it in its finally
     * block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByLine;

    public BrivaVexDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBrivaVexData = new EntityInsertionAdapter<BrivaVexData>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a fresh rowid. An
                // object with id 0 is added as a new row, while one with id 7 replaces the
                // existing row 7.
                return "INSERT OR REPLACE INTO `train_line_search` (`id`,`depart_name`,`reach_name`,`depart_cityname`,`reach_cityname`,`train_line`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrivaVexData value) {
                // Parameter indexes 1 to 6 follow the column list in the query above. bindString
                // rejects null, so each string getter is checked first and a null maps to
                // bindNull.
                stmt.bindLong(1, value.id);
                if (value.getDepartName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDepartName());
                }
                if (value.getReachName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getReachName());
                }
                if (value.getDepartCityName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDepartCityName());
                }
                if (value.getReachCityName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getReachCityName());
                }
                if (value.getTrainLine() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTrainLine());
                }
            }
        };
        this.__deletionAdapterOfBrivaVexData = new EntityDeletionOrUpdateAdapter<BrivaVexData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `train_line_search` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrivaVexData value) {
                // Only the id is bound; other fields of the object have no effect on which row is
                // removed.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfBrivaVexData = new EntityDeletionOrUpdateAdapter<BrivaVexData>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `train_line_search` SET `id` = ?,`depart_name` = ?,`reach_name` = ?,`depart_cityname` = ?,`reach_cityname` = ?,`train_line` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrivaVexData value) {
                stmt.bindLong(1, value.id);
                if (value.getDepartName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDepartName());
                }
                if (value.getReachName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getReachName());
                }
                if (value.getDepartCityName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDepartCityName());
                }
                if (value.getReachCityName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getReachCityName());
                }
                if (value.getTrainLine() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTrainLine());
                }
                stmt.bindLong(7, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM train_line_search";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByLine = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM train_line_search WHERE train_line= ?";
                return _query;
            }
        };
    }

    @Override
    public void deleteByLine(String line) {
        // Guards against running this blocking call while a suspending (coroutine) transaction is
        // active, which Room rejects.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLine.acquire();
        int _argIndex = 1;
        // A null line binds SQL NULL, and train_line = NULL is never true in SQL, so no rows are
        // deleted. Every row with the given line is removed, not just the first.
        if (line == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, line);
        }
        // endTransaction commits only if setTransactionSuccessful was reached, so an exception
        // from the delete rolls it back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing after endTransaction frees the shared statement even when the delete
            // throws; otherwise the next acquire would compile a separate statement.
            __preparedStmtOfDeleteByLine.release(_stmt);
        }
    }

    @Override
    public List<BrivaVexData> getAll() {
        final String _sql = "SELECT * FROM train_line_search ORDER BY id DESC";
        // The second argument is the number of bind parameters, zero for this fixed query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws here rather than reading a wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDepartName = CursorUtil.getColumnIndexOrThrow(_cursor, "depart_name");
            final int _cursorIndexOfReachName = CursorUtil.getColumnIndexOrThrow(_cursor, "reach_name");
            final int _cursorIndexOfDepartCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "depart_cityname");
            final int _cursorIndexOfReachCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "reach_cityname");
            final int _cursorIndexOfTrainLine = CursorUtil.getColumnIndexOrThrow(_cursor, "train_line");
            // Sized from the row count so the list does not grow while filling; an empty table
            // yields an empty list, not null.
            final List<BrivaVexData> _result = new ArrayList<BrivaVexData>(_cursor.getCount());
            // Rows arrive highest id first because of ORDER BY id DESC; stored ids 1, 2, 3 come
            // back as 3, 2, 1.
            while(_cursor.moveToNext()) {
                final BrivaVexData _item;
                _item = new BrivaVexData();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // getString returns null for a NULL column, so missing names come back as null
                // fields.
                _item.setDepartName(_cursor.getString(_cursorIndexOfDepartName));
                _item.setReachName(_cursor.getString(_cursorIndexOfReachName));
                _item.setDepartCityName(_cursor.getString(_cursorIndexOfDepartCityName));
                _item.setReachCityName(_cursor.getString(_cursorIndexOfReachCityName));
                _item.setTrainLine(_cursor.getString(_cursorIndexOfTrainLine));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if a column lookup throws, closing the cursor and returning the pooled
            // RoomSQLiteQuery for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // On an empty table this changes nothing and still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(BrivaVexData data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The id rule of the INSERT query applies: 0 adds a row and a non-zero id overwrites
            // that row. The new rowid is not written back, so the caller's object keeps id 0.
            __insertionAdapterOfBrivaVexData.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(BrivaVexData data) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds the object's id into the DELETE by id; an id with no matching row deletes
            // nothing and raises no error.
            __deletionAdapterOfBrivaVexData.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
