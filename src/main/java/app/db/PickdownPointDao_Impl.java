/*
 * Saves pickup or drop-off stations, shaped as `PickupPoint.StationlistBean`, in the
 * `zx_point_pickdown` table, for Room, and lists them back. Its label list is stored as a single
 * text column: the shared converter turns it into a string when a row is written and back into an
 * object when a row is read. The constructor builds an insert that replaces on conflict, a delete
 * and an update keyed on `insert_id`, and two shared delete statements, all bound to the one
 * database it receives. Each write runs in its own transaction that ends in finally. getAll
 * returns rows highest `insert_id` first.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.specialline.ticket.bean.CommentChildConvert;
import cn.ralledor.phone.specialline.ticket.bean.PickupPoint;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PickdownPointDao_Impl implements PickdownPointDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PickupPoint.StationlistBean> __insertionAdapterOfStationlistBean;

  // One converter instance serves both directions: objectToString when binding slot 9, and
  // stringToObject when reading the `lables` column. So the text it writes must be text it can
  // read back.
  private final CommentChildConvert __commentChildConvert = new CommentChildConvert();

  private final EntityDeletionOrUpdateAdapter<PickupPoint.StationlistBean> __deletionAdapterOfStationlistBean;

  private final EntityDeletionOrUpdateAdapter<PickupPoint.StationlistBean> __updateAdapterOfStationlistBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByStationName;

  public PickdownPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStationlistBean = new EntityInsertionAdapter<PickupPoint.StationlistBean>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` binds an `insertId` of 0 as NULL, so a new station gets a key from
        // SQLite. Under `INSERT OR REPLACE`, a clash on the key or a unique column removes the old
        // row first.
        return "INSERT OR REPLACE INTO `zx_point_pickdown` (`insert_id`,`station_name`,`origin`,`address`,`inscope`,`pickup_price`,`city`,`pricetype`,`lables`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PickupPoint.StationlistBean value) {
        // The nine slots follow the column list. Strings are bound as NULL when null, since
        // Android's bindString rejects null, and `pickupprice` is always bound as a number.
        stmt.bindLong(1, value.insertId);
        if (value.stationname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.stationname);
        }
        if (value.origin == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.origin);
        }
        if (value.address == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.address);
        }
        if (value.inscope == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.inscope);
        }
        stmt.bindDouble(6, value.pickupprice);
        if (value.city == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.city);
        }
        if (value.pricetype == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pricetype);
        }
        final String _tmp;
        // The label list is turned into text before binding. If the converter returns null, the
        // column gets NULL.
        _tmp = __commentChildConvert.objectToString(value.lables);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
      }
    };
    this.__deletionAdapterOfStationlistBean = new EntityDeletionOrUpdateAdapter<PickupPoint.StationlistBean>(__db) {
      @Override
      public String createQuery() {
        // Removes a row by `insert_id` alone, so only that key of the entity passed in matters.
        return "DELETE FROM `zx_point_pickdown` WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PickupPoint.StationlistBean value) {
        stmt.bindLong(1, value.insertId);
      }
    };
    this.__updateAdapterOfStationlistBean = new EntityDeletionOrUpdateAdapter<PickupPoint.StationlistBean>(__db) {
      @Override
      public String createQuery() {
        // Slots 1 to 9 set the new values and slot 10 selects the row. Both the first and the last
        // slot take `insertId`, so the row keeps its key.
        return "UPDATE OR REPLACE `zx_point_pickdown` SET `insert_id` = ?,`station_name` = ?,`origin` = ?,`address` = ?,`inscope` = ?,`pickup_price` = ?,`city` = ?,`pricetype` = ?,`lables` = ? WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PickupPoint.StationlistBean value) {
        stmt.bindLong(1, value.insertId);
        if (value.stationname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.stationname);
        }
        if (value.origin == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.origin);
        }
        if (value.address == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.address);
        }
        if (value.inscope == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.inscope);
        }
        // The price is bound as a double in both the insert and the update, and getAll reads it
        // back with getDouble.
        stmt.bindDouble(6, value.pickupprice);
        if (value.city == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.city);
        }
        if (value.pricetype == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pricetype);
        }
        final String _tmp;
        _tmp = __commentChildConvert.objectToString(value.lables);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // The tenth slot feeds the WHERE clause. Without it the update would match no row.
        stmt.bindLong(10, value.insertId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zx_point_pickdown";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByStationName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zx_point_pickdown WHERE station_name= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(PickupPoint.StationlistBean pickupPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction is marked successful only after the insert returns. On a throw,
      // endTransaction in finally rolls it back.
      __insertionAdapterOfStationlistBean.insert(pickupPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PickupPoint.StationlistBean pickupPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's `insertId` and runs the delete. No matching row means nothing is
      // removed, without an error.
      __deletionAdapterOfStationlistBean.handle(pickupPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByStationName(String stationname) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStationName.acquire();
    // A null name binds NULL, and `station_name = NULL` never holds in SQL, so nothing is deleted.
    // Otherwise every row with that exact name goes, whatever its `insert_id`.
    if (stationname == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, stationname);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released after endTransaction, in finally, so it is returned even
      // when the delete fails.
      __preparedStmtOfDeleteByStationName.release(_stmt);
    }
  }

  @Override
  public List<PickupPoint.StationlistBean> getAll() {
    // Rows come highest `insert_id` first. With keys 4, 7 and 9 stored, the list starts with 9.
    final String _sql = "SELECT * FROM zx_point_pickdown ORDER BY insert_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once. A missing column throws before any row is read.
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfStationname = CursorUtil.getColumnIndexOrThrow(_cursor, "station_name");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfInscope = CursorUtil.getColumnIndexOrThrow(_cursor, "inscope");
      final int _cursorIndexOfPickupprice = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_price");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPricetype = CursorUtil.getColumnIndexOrThrow(_cursor, "pricetype");
      final int _cursorIndexOfLables = CursorUtil.getColumnIndexOrThrow(_cursor, "lables");
      // The list is sized from the row count, so an empty table yields an empty list.
      final List<PickupPoint.StationlistBean> _result = new ArrayList<PickupPoint.StationlistBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PickupPoint.StationlistBean _item;
        _item = new PickupPoint.StationlistBean();
        _item.insertId = _cursor.getInt(_cursorIndexOfInsertId);
        _item.stationname = _cursor.getString(_cursorIndexOfStationname);
        _item.origin = _cursor.getString(_cursorIndexOfOrigin);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.inscope = _cursor.getString(_cursorIndexOfInscope);
        _item.pickupprice = _cursor.getDouble(_cursorIndexOfPickupprice);
        _item.city = _cursor.getString(_cursorIndexOfCity);
        _item.pricetype = _cursor.getString(_cursorIndexOfPricetype);
        final String _tmp;
        // The stored label text is handed to the converter to rebuild the list, mirroring
        // objectToString on the write side.
        _tmp = _cursor.getString(_cursorIndexOfLables);
        _item.lables = __commentChildConvert.stringToObject(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both are freed even if
      // building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }
}
