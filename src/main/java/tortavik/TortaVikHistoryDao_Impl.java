/*
 * Keeps the search history of intercity car lines in table city_car_search_line, one row per
 * start, end and bus line. insertHistory, deleteHistory, deleteByLine and deleteAll each run one
 * statement inside their own transaction, which rolls back if the statement throws. listHistory
 * returns the whole table, newest id first, as TortaVikHistoryData objects filled through their
 * setters. The adapters and shared statements are created once in the constructor and reused by
 * these methods.
 */
package tortavik;

import app.tortavik.dao.TortaVikHistoryDao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.tortavik.ticket.bean.TortaVikHistoryData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TortaVikHistoryDao_Impl implements TortaVikHistoryDao {
  private final RoomDatabase __db;

  // ABORT policy: a row that clashes with an existing key or unique column makes insertHistory
  // throw and roll back instead of overwriting.
  private final EntityInsertionAdapter<TortaVikHistoryData> __insertionAdapterOfTortaVikHistoryData;

  // Deletes by id alone; the start, end and line of the passed entity are ignored.
  private final EntityDeletionOrUpdateAdapter<TortaVikHistoryData> __deletionAdapterOfTortaVikHistoryData;

  // Rewrites all four columns of the row found by id, with the id bound at 1 and again at 5 for
  // the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<TortaVikHistoryData> __updateAdapterOfTortaVikHistoryData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBusLine;

  public TortaVikHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTortaVikHistoryData = new EntityInsertionAdapter<TortaVikHistoryData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity left at id 0 is stored without an
        // explicit key value.
        return "INSERT OR ABORT INTO `city_car_search_line` (`id`,`city_car_start`,`city_car_end`,`bus_line`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TortaVikHistoryData value) {
        // Values come from the getters, and a null getter result binds NULL at that placeholder.
        stmt.bindLong(1, value.id);
        if (value.getTortaVikStart() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTortaVikStart());
        }
        if (value.getTortaVikEnd() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTortaVikEnd());
        }
        if (value.getBusLine() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBusLine());
        }
      }
    };
    this.__deletionAdapterOfTortaVikHistoryData = new EntityDeletionOrUpdateAdapter<TortaVikHistoryData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `city_car_search_line` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TortaVikHistoryData value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfTortaVikHistoryData = new EntityDeletionOrUpdateAdapter<TortaVikHistoryData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `city_car_search_line` SET `id` = ?,`city_car_start` = ?,`city_car_end` = ?,`bus_line` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TortaVikHistoryData value) {
        stmt.bindLong(1, value.id);
        if (value.getTortaVikStart() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTortaVikStart());
        }
        if (value.getTortaVikEnd() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTortaVikEnd());
        }
        if (value.getBusLine() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBusLine());
        }
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM city_car_search_line";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBusLine = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // bus_line = NULL is never true in SQL, so deleteByLine(null) removes nothing.
        final String _query = "DELETE FROM city_car_search_line WHERE bus_line= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertHistory(TortaVikHistoryData searchConditionBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Throws on a conflict because of the ABORT policy; the finally block still ends the
      // transaction, which then rolls back.
      __insertionAdapterOfTortaVikHistoryData.insert(searchConditionBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, transaction and release order as deleteByLine, with no argument to
    // bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause, so every row of the table goes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteHistory(TortaVikHistoryData searchConditionBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle deletes the row whose id equals the entity's id; if none matches, nothing changes
      // and no error is raised.
      __deletionAdapterOfTortaVikHistoryData.handle(searchConditionBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLine(String busLine) {
    __db.assertNotSuspendingTransaction();
    // Released in finally after endTransaction, so the shared statement is free for the next
    // caller even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBusLine.acquire();
    int _argIndex = 1;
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
  public List<TortaVikHistoryData> listHistory() {
    // No LIMIT is applied, so the whole history comes back, for example ids 3, 2 and 1 in that
    // order.
    final String _sql = "SELECT * FROM city_car_search_line ORDER BY id DESC";
    // Zero argument slots, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTortaVikStart = CursorUtil.getColumnIndexOrThrow(_cursor, "city_car_start");
      final int _cursorIndexOfTortaVikEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "city_car_end");
      final int _cursorIndexOfBusLine = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_line");
      final List<TortaVikHistoryData> _result = new ArrayList<TortaVikHistoryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TortaVikHistoryData _item;
        _item = new TortaVikHistoryData();
        // id is written directly to the field, while the three text columns go through the
        // entity's setters.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setTortaVikStart(_cursor.getString(_cursorIndexOfTortaVikStart));
        _item.setTortaVikEnd(_cursor.getString(_cursorIndexOfTortaVikEnd));
        _item.setBusLine(_cursor.getString(_cursorIndexOfBusLine));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and query release run even when a column read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
