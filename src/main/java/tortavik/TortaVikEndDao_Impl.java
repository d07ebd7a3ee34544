/*
 * Stores and reads the end cities of the intercity car lines in table city_car_end through Room's
 * SQLite wrapper. insert and deleteByCityName each wrap their single statement in a transaction.
 * That transaction commits only once setTransactionSuccessful is reached, so a throwing statement
 * is rolled back. getRecentCities maps cursor rows back into OpenedReachCityResponse objects,
 * newest id first. The adapters and shared statements are built once in the constructor and reused
 * across calls on this instance.
 */
package tortavik;

import app.tortavik.dao.TortaVikEndDao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.tortavik.ticket.bean.OpenedReachCityResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of TortaVikEndDao over table city_car_end; each write runs in its own
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TortaVikEndDao_Impl implements TortaVikEndDao {
  // The database every adapter and statement here is bound to; it also supplies the begin, success
  // and end transaction calls.
  private final RoomDatabase __db;

  // Conflict policy ABORT: a row that breaks a uniqueness rule makes the insert throw instead of
  // changing the table.
  private final EntityInsertionAdapter<OpenedReachCityResponse> __insertionAdapterOfOpenedReachCityResponse;

  // Conflict policy REPLACE, the adapter insert uses: a row whose id already exists is replaced
  // rather than rejected.
  private final EntityInsertionAdapter<OpenedReachCityResponse> __insertionAdapterOfOpenedReachCityResponse_1;

  // Deletes the row whose id equals the entity's id; the other fields play no part.
  private final EntityDeletionOrUpdateAdapter<OpenedReachCityResponse> __deletionAdapterOfOpenedReachCityResponse;

  // Rewrites every column of the row found by the entity's id.
  private final EntityDeletionOrUpdateAdapter<OpenedReachCityResponse> __updateAdapterOfOpenedReachCityResponse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One compiled delete statement reused between calls; acquire hands out this instance, or a
  // fresh one while it is held elsewhere.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCity;

  public TortaVikEndDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOpenedReachCityResponse = new EntityInsertionAdapter<OpenedReachCityResponse>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity left at the default id is not
        // written with a real key of 0, while a nonzero id is stored as given.
        return "INSERT OR ABORT INTO `city_car_end` (`id`,`cityname`,`initial`,`flag`,`showname`,`isopen`,`extendmsg`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenedReachCityResponse value) {
        // Placeholder 1 is the id and the six text fields follow at 2 to 7 in the column order of
        // the SQL, each bound as NULL when the field is null.
        stmt.bindLong(1, value.id);
        if (value.cityname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cityname);
        }
        if (value.initial == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.initial);
        }
        if (value.flag == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.flag);
        }
        if (value.showname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.showname);
        }
        if (value.isopen == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.isopen);
        }
        if (value.extendmsg == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.extendmsg);
        }
      }
    };
    this.__insertionAdapterOfOpenedReachCityResponse_1 = new EntityInsertionAdapter<OpenedReachCityResponse>(__db) {
      @Override
      public String createQuery() {
        // Same column list and binding as the ABORT form, with only the conflict clause differing,
        // so a column change has to be made in both adapters.
        return "INSERT OR REPLACE INTO `city_car_end` (`id`,`cityname`,`initial`,`flag`,`showname`,`isopen`,`extendmsg`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenedReachCityResponse value) {
        stmt.bindLong(1, value.id);
        if (value.cityname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cityname);
        }
        if (value.initial == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.initial);
        }
        if (value.flag == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.flag);
        }
        if (value.showname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.showname);
        }
        if (value.isopen == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.isopen);
        }
        if (value.extendmsg == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.extendmsg);
        }
      }
    };
    this.__deletionAdapterOfOpenedReachCityResponse = new EntityDeletionOrUpdateAdapter<OpenedReachCityResponse>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `city_car_end` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenedReachCityResponse value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfOpenedReachCityResponse = new EntityDeletionOrUpdateAdapter<OpenedReachCityResponse>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice: at 1 as the new value and at 8 in the WHERE clause, so the row is
        // found by its current id.
        return "UPDATE OR ABORT `city_car_end` SET `id` = ?,`cityname` = ?,`initial` = ?,`flag` = ?,`showname` = ?,`isopen` = ?,`extendmsg` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenedReachCityResponse value) {
        stmt.bindLong(1, value.id);
        if (value.cityname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cityname);
        }
        if (value.initial == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.initial);
        }
        if (value.flag == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.flag);
        }
        if (value.showname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.showname);
        }
        if (value.isopen == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.isopen);
        }
        if (value.extendmsg == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.extendmsg);
        }
        stmt.bindLong(8, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM city_car_end";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null name the bound NULL makes cityname = NULL never true in SQL, so no row is
        // deleted.
        final String _query = "DELETE FROM city_car_end WHERE cityname= ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteByCityName(String cityname) {
    // Fails when called from a coroutine context inherited from a suspending Room transaction that
    // this thread has not joined.
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction starts and released in the finally block after endTransaction,
    // so the shared statement is free again even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCity.acquire();
    int _argIndex = 1;
    if (cityname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cityname);
    }
    // endTransaction commits only if setTransactionSuccessful ran; an exception from
    // executeUpdateDelete skips that call and the delete is rolled back.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which this method does not pass
      // on.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCity.release(_stmt);
    }
  }

  @Override
  public void insert(OpenedReachCityResponse city) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter. For example, inserting a city with id 7 while row 7 exists
      // removes the old row 7 and writes the new one, while an entity with id 0 is written with a
      // NULL id.
      __insertionAdapterOfOpenedReachCityResponse_1.insert(city);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OpenedReachCityResponse> getRecentCities(int count) {
    // Newest ids first: with ids 1 to 8 stored and count 3, the result holds rows 8, 7 and 6;
    // count 0 gives an empty list.
    final String _sql = "SELECT * FROM city_car_end ORDER BY id DESC LIMIT ?";
    // A pooled query object with one argument slot; the release in the finally block returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly without first copying the result into memory, and
    // null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column makes
      // getColumnIndexOrThrow throw instead of reading a wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "cityname");
      final int _cursorIndexOfInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "initial");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfShowname = CursorUtil.getColumnIndexOrThrow(_cursor, "showname");
      final int _cursorIndexOfIsopen = CursorUtil.getColumnIndexOrThrow(_cursor, "isopen");
      final int _cursorIndexOfExtendmsg = CursorUtil.getColumnIndexOrThrow(_cursor, "extendmsg");
      // Capacity is taken from the row count, so the list does not grow while it is filled.
      final List<OpenedReachCityResponse> _result = new ArrayList<OpenedReachCityResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OpenedReachCityResponse _item;
        _item = new OpenedReachCityResponse();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A NULL text column reads back as null, mirroring how the adapters bind null fields.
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
      // Closing the cursor and releasing the pooled query run even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
