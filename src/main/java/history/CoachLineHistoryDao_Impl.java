/*
 * Stores the coach-line search history in the coach_search_line table through Room's adapters and
 * shared statements over one RoomDatabase. Each write opens its own transaction and marks it
 * successful only after the statement ran. It ends the transaction in finally, so a throwing
 * statement is rolled back and its exception reaches the caller. Reads return rows with the
 * highest id first. Delete and update match rows on id, and deleteByBusLine matches them on
 * bus_line.
 */
package history;

import app.bus.net.CoachLineHistoryDao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.ui.bean.CoachLineHistoryData;

import java.util.ArrayList;
import java.util.List;

public final class CoachLineHistoryDao_Impl implements CoachLineHistoryDao {
  /**
   * Every adapter and shared statement is bound to this database, and all transactions are opened
   * on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CoachLineHistoryData> __insertionAdapterOfCoachLineHistoryData;

  private final EntityDeletionOrUpdateAdapter<CoachLineHistoryData> __deletionAdapterOfCoachLineHistoryData;

  private final EntityDeletionOrUpdateAdapter<CoachLineHistoryData> __updateAdapterOfCoachLineHistoryData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBusLine;

  public CoachLineHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so a caller that resets id to 0 gets a key picked
    // by the database rather than a row keyed 0. OR ABORT makes an insert whose id already exists
    // fail with an exception instead of overwriting the row.
    this.__insertionAdapterOfCoachLineHistoryData = new EntityInsertionAdapter<CoachLineHistoryData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `coach_search_line` (`id`,`coach_start`,`coach_end`,`bus_line`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoachLineHistoryData value) {
        // Binding order must match the VALUES list above: id, coach_start, coach_end, bus_line.
        // Null strings are bound as SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.getCoachStart() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoachStart());
        }
        if (value.getCoachEnd() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoachEnd());
        }
        if (value.getBusLine() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBusLine());
        }
      }
    };
    // Deletes by id alone, so the object passed in must carry the id read back from the table; its
    // other fields are ignored.
    this.__deletionAdapterOfCoachLineHistoryData = new EntityDeletionOrUpdateAdapter<CoachLineHistoryData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `coach_search_line` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoachLineHistoryData value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The id is bound twice, as the new value at index 1 and as the WHERE key at index 5, so the
    // row keyed by the object's id is rewritten in place and keeps that id.
    this.__updateAdapterOfCoachLineHistoryData = new EntityDeletionOrUpdateAdapter<CoachLineHistoryData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `coach_search_line` SET `id` = ?,`coach_start` = ?,`coach_end` = ?,`bus_line` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoachLineHistoryData value) {
        stmt.bindLong(1, value.id);
        if (value.getCoachStart() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoachStart());
        }
        if (value.getCoachEnd() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoachEnd());
        }
        if (value.getBusLine() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBusLine());
        }
        stmt.bindLong(5, value.id);
      }
    };
    // A shared statement is compiled once and handed out by acquire. Each method releases it in
    // finally so the next call can reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coach_search_line";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBusLine = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coach_search_line WHERE bus_line= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(CoachLineHistoryData airLineHistroyData) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCoachLineHistoryData.insert(airLineHistroyData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CoachLineHistoryData airLineHistroyData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCoachLineHistoryData.handle(airLineHistroyData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // With no WHERE clause this empties the whole history table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByBusLine(String busLine) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBusLine.acquire();
    int _argIndex = 1;
    // A null bus line is bound as NULL, and bus_line = NULL is never true in SQL, so null deletes
    // no rows, not even rows whose bus_line is NULL.
    if (busLine == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, busLine);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByBusLine.release(_stmt);
    }
  }

  @Override
  public List<CoachLineHistoryData> getAll() {
    // Highest id first, so while new ids keep growing, the latest insert is listed first.
    final String _sql = "SELECT * FROM coach_search_line ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking columns up by name keeps the mapping right whatever order SELECT * returns them
      // in; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCoachStart = CursorUtil.getColumnIndexOrThrow(_cursor, "coach_start");
      final int _cursorIndexOfCoachEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "coach_end");
      final int _cursorIndexOfBusLine = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_line");
      // The list is sized from the row count, so an empty table gives an empty list, never null.
      final List<CoachLineHistoryData> _result = new ArrayList<CoachLineHistoryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoachLineHistoryData _item;
        _item = new CoachLineHistoryData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpCoachStart;
        _tmpCoachStart = _cursor.getString(_cursorIndexOfCoachStart);
        _item.setCoachStart(_tmpCoachStart);
        final String _tmpCoachEnd;
        _tmpCoachEnd = _cursor.getString(_cursorIndexOfCoachEnd);
        _item.setCoachEnd(_tmpCoachEnd);
        final String _tmpBusLine;
        _tmpBusLine = _cursor.getString(_cursorIndexOfBusLine);
        _item.setBusLine(_tmpBusLine);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
