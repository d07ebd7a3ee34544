/*
 * Implements TortaVikStartDao over table city_car_start, mapping OpenedStartCityResponse to eight
 * columns with parentId first. insert and deleteByCityName each wrap a single statement in their
 * own transaction, committed only after setTransactionSuccessful, so a throwing statement is
 * rolled back. getLatest reads rows back newest id first, up to a given count. The adapters and
 * shared statements are built once in the constructor and reused across calls on the instance.
 */
package tortavik;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.tortavik.ticket.bean.OpenedStartCityResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TortaVikStartDao_Impl implements TortaVikStartDao {
  // The database the adapters and statements are bound to and the source of the transaction calls.
  private final RoomDatabase __db;

  // ABORT policy: a conflicting row makes the insert throw.
  private final EntityInsertionAdapter<OpenedStartCityResponse> __insertionAdapterOfOpenedStartCityResponse;

  // REPLACE policy, the one insert uses: a row with the same id, or one clashing on another unique
  // column, is removed before the new row is written.
  private final EntityInsertionAdapter<OpenedStartCityResponse> __insertionAdapterOfOpenedStartCityResponse_1;

  // Deletes by id only.
  private final EntityDeletionOrUpdateAdapter<OpenedStartCityResponse> __deletionAdapterOfOpenedStartCityResponse;

  // Updates all eight columns of the row found by id.
  private final EntityDeletionOrUpdateAdapter<OpenedStartCityResponse> __updateAdapterOfOpenedStartCityResponse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One compiled delete statement reused between calls; acquire returns a fresh one while this
  // instance is held.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityName;

  public TortaVikStartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOpenedStartCityResponse = new EntityInsertionAdapter<OpenedStartCityResponse>(__db) {
      @Override
      public String createQuery() {
        // parentId is bound as it is, while nullif(?, 0) turns an id of 0 into NULL so a default
        // id is not written as a real key of 0.
        return "INSERT OR ABORT INTO `city_car_start` (`parentId`,`id`,`cityname`,`initial`,`flag`,`showname`,`isopen`,`extendmsg`) VALUES (?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenedStartCityResponse value) {
        // Placeholder order follows the column list: parentId at 1, id at 2, then the six text
        // fields at 3 to 8, each bound as NULL when the field is null.
        stmt.bindLong(1, value.parentId);
        stmt.bindLong(2, value.id);
        if (value.cityname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cityname);
        }
        if (value.initial == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.initial);
        }
        if (value.flag == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.flag);
        }
        if (value.showname == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.showname);
        }
        if (value.isopen == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.isopen);
        }
        if (value.extendmsg == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.extendmsg);
        }
      }
    };
    this.__insertionAdapterOfOpenedStartCityResponse_1 = new EntityInsertionAdapter<OpenedStartCityResponse>(__db) {
      @Override
      public String createQuery() {
        // Same columns and binding as the ABORT adapter; a column change must be repeated here, in
        // the update adapter and in the mapping in getLatest.
        return "INSERT OR REPLACE INTO `city_car_start` (`parentId`,`id`,`cityname`,`initial`,`flag`,`showname`,`isopen`,`extendmsg`) VALUES (?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenedStartCityResponse value) {
        stmt.bindLong(1, value.parentId);
        stmt.bindLong(2, value.id);
        if (value.cityname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cityname);
        }
        if (value.initial == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.initial);
        }
        if (value.flag == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.flag);
        }
        if (value.showname == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.showname);
        }
        if (value.isopen == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.isopen);
        }
        if (value.extendmsg == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.extendmsg);
        }
      }
    };
    this.__deletionAdapterOfOpenedStartCityResponse = new EntityDeletionOrUpdateAdapter<OpenedStartCityResponse>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `city_car_start` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenedStartCityResponse value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfOpenedStartCityResponse = new EntityDeletionOrUpdateAdapter<OpenedStartCityResponse>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by its current id bound at 9, while placeholder 2 sets id to that
        // same value.
        return "UPDATE OR ABORT `city_car_start` SET `parentId` = ?,`id` = ?,`cityname` = ?,`initial` = ?,`flag` = ?,`showname` = ?,`isopen` = ?,`extendmsg` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenedStartCityResponse value) {
        stmt.bindLong(1, value.parentId);
        stmt.bindLong(2, value.id);
        if (value.cityname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cityname);
        }
        if (value.initial == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.initial);
        }
        if (value.flag == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.flag);
        }
        if (value.showname == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.showname);
        }
        if (value.isopen == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.isopen);
        }
        if (value.extendmsg == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.extendmsg);
        }
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM city_car_start";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCityName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // cityname = NULL is never true in SQL, so a null name deletes nothing.
        final String _query = "DELETE FROM city_car_start WHERE cityname= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(OpenedStartCityResponse startCityResponse) {
    // Fails when called from a coroutine context inherited from a suspending Room transaction that
    // this thread has not joined.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Example: inserting a city with id 12 while row 12 exists replaces that row; with id 0 the
      // id is written as NULL.
      __insertionAdapterOfOpenedStartCityResponse_1.insert(startCityResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCityName(String cityName) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityName.acquire();
    int _argIndex = 1;
    if (cityName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cityName);
    }
    // Rolled back if executeUpdateDelete throws, since setTransactionSuccessful is then skipped.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCityName.release(_stmt);
    }
  }

  @Override
  public List<OpenedStartCityResponse> getLatest(int count) {
    // Example: with ids 1 to 10 stored, count 4 returns rows 10, 9, 8 and 7, and count 0 returns
    // an empty list.
    final String _sql = "SELECT * FROM city_car_start ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // count fills the single LIMIT slot as a long.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, with no in-memory copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, so the order of columns in the table does not matter;
      // a missing column throws.
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "cityname");
      final int _cursorIndexOfInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "initial");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfShowname = CursorUtil.getColumnIndexOrThrow(_cursor, "showname");
      final int _cursorIndexOfIsopen = CursorUtil.getColumnIndexOrThrow(_cursor, "isopen");
      final int _cursorIndexOfExtendmsg = CursorUtil.getColumnIndexOrThrow(_cursor, "extendmsg");
      // Capacity is taken from the row count, so the list does not grow while it is filled.
      final List<OpenedStartCityResponse> _result = new ArrayList<OpenedStartCityResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OpenedStartCityResponse _item;
        _item = new OpenedStartCityResponse();
        // Integer columns are read with getInt straight into the entity's fields; text columns use
        // getString, where NULL reads back as null.
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.cityname = _cursor.getString(_cursorIndexOfCityname);
        _item.initial = _cursor.getString(_cursorIndexOfInitial);
        _item.flag = _cursor.getString(_cursorIndexOfFlag);
        _item.showname = _cursor.getString(_cursorIndexOfShowname);
        _item.isopen = _cursor.getString(_cursorIndexOfIsopen);
        _item.extendmsg = _cursor.getString(_cursorIndexOfExtendmsg);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
