/*
 * Persists pickup-point records in the zx_point_pickup table through Room. The constructor
 * prepares one adapter or shared statement per SQL operation against the RoomDatabase it is given.
 * Each write method runs its single statement inside its own transaction, which commits only when
 * the statement finishes without throwing. Rows are identified by insert_id: insert writes a row
 * or replaces a clashing one, delete and deleteByStationName remove rows, and getAll reads every
 * row back into fresh ZxSavePickupPoint objects. Calls block the calling thread, and each one
 * first passes Room's assertNotSuspendingTransaction check.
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

import cn.ralledor.phone.specialline.ticket.bean.ZxSavePickupPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and bound to the database passed to the constructor; each adapter or
 * statement supplies its SQL through createQuery whenever Room needs to compile it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PickupPointDao_Impl implements PickupPointDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ZxSavePickupPoint> __insertionAdapterOfZxSavePickupPoint;

  private final EntityDeletionOrUpdateAdapter<ZxSavePickupPoint> __deletionAdapterOfZxSavePickupPoint;

  private final EntityDeletionOrUpdateAdapter<ZxSavePickupPoint> __updateAdapterOfZxSavePickupPoint;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByStationName;

  public PickupPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) stores an insertId of 0 as NULL rather than 0, while any other id is written as
    // is. OR REPLACE makes a row that clashes on a unique constraint get replaced instead of
    // failing the insert. For example, inserting with insertId 7 while row 7 exists overwrites
    // that row.
    this.__insertionAdapterOfZxSavePickupPoint = new EntityInsertionAdapter<ZxSavePickupPoint>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `zx_point_pickup` (`insert_id`,`station_name`,`origin`,`address`,`inscope`,`pickup_price`,`city`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZxSavePickupPoint value) {
        // Placeholder numbers follow the column list in createQuery, 1 for insert_id through 7 for
        // city; reordering either side shifts values into the wrong columns without any error.
        stmt.bindLong(1, value.insertId);
        // A null string has to go through bindNull, since bindString does not accept null.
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
        // pickupprice is bound directly with no null check, unlike the string fields.
        stmt.bindDouble(6, value.pickupprice);
        if (value.city == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.city);
        }
      }
    };
    // Matches on insert_id alone, so the other fields of the object passed to delete play no part.
    this.__deletionAdapterOfZxSavePickupPoint = new EntityDeletionOrUpdateAdapter<ZxSavePickupPoint>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `zx_point_pickup` WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZxSavePickupPoint value) {
        stmt.bindLong(1, value.insertId);
      }
    };
    this.__updateAdapterOfZxSavePickupPoint = new EntityDeletionOrUpdateAdapter<ZxSavePickupPoint>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `zx_point_pickup` SET `insert_id` = ?,`station_name` = ?,`origin` = ?,`address` = ?,`inscope` = ?,`pickup_price` = ?,`city` = ? WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZxSavePickupPoint value) {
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
        stmt.bindLong(8, value.insertId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zx_point_pickup";
        return _query;
      }
    };
    // One compiled statement reused by every deleteByStationName call through acquire and release.
    this.__preparedStmtOfDeleteByStationName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zx_point_pickup WHERE station_name= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ZxSavePickupPoint pickupPoint) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back; otherwise endTransaction commits it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfZxSavePickupPoint.insert(pickupPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ZxSavePickupPoint pickupPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object's insertId and runs the delete; an id that matches no row changes
      // nothing and raises no error.
      __deletionAdapterOfZxSavePickupPoint.handle(pickupPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByStationName(String stationname) {
    __db.assertNotSuspendingTransaction();
    // The shared statement must go back through release, which the finally block does even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStationName.acquire();
    // With null the WHERE becomes station_name = NULL, which SQL never treats as true, so nothing
    // is deleted, not even rows whose station_name is NULL.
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
      __preparedStmtOfDeleteByStationName.release(_stmt);
    }
  }

  @Override
  public List<ZxSavePickupPoint> getAll() {
    // Rows come back with the highest insert_id first.
    final String _sql = "SELECT * FROM zx_point_pickup ORDER BY insert_id DESC";
    // Pooled query object taking zero arguments; it returns to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells Room not to copy the cursor into memory, so rows are read straight from it until
    // it is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop, and a missing column throws
      // IllegalArgumentException instead of reading the wrong data.
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfStationname = CursorUtil.getColumnIndexOrThrow(_cursor, "station_name");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfInscope = CursorUtil.getColumnIndexOrThrow(_cursor, "inscope");
      final int _cursorIndexOfPickupprice = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_price");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      // Pre-sized to the row count; an empty table yields an empty list.
      final List<ZxSavePickupPoint> _result = new ArrayList<ZxSavePickupPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ZxSavePickupPoint _item;
        _item = new ZxSavePickupPoint();
        _item.insertId = _cursor.getInt(_cursorIndexOfInsertId);
        _item.stationname = _cursor.getString(_cursorIndexOfStationname);
        _item.origin = _cursor.getString(_cursorIndexOfOrigin);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.inscope = _cursor.getString(_cursorIndexOfInscope);
        _item.pickupprice = _cursor.getDouble(_cursorIndexOfPickupprice);
        _item.city = _cursor.getString(_cursorIndexOfCity);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
