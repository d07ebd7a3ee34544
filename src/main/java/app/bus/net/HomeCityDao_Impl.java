/*
 * Keeps the cities picked in a home search in the `home_policy_search_city` table, for Room. The
 * constructor ties an insertion adapter, delete and update adapters keyed on `id`, and two shared
 * delete statements to the one database passed in. Each write opens its own transaction, runs one
 * statement, marks it successful and ends it in a finally block, so a throw rolls the write back.
 * getRecent reads rows back highest id first. The adapters bind fields by position, so their
 * column lists must keep the same order as the bind calls.
 */
package app.bus.net;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.ui.bean.HomeSearchCity;

import java.util.ArrayList;
import java.util.List;

public final class HomeCityDao_Impl implements HomeCityDao {
  private final RoomDatabase __db;

  /**
   * Writes one new row. Under `INSERT OR ABORT`, an id that is already stored makes the statement
   * fail rather than replace the saved city.
   */
  private final EntityInsertionAdapter<HomeSearchCity> __insertionAdapterOfHomeSearchCity;

  private final EntityDeletionOrUpdateAdapter<HomeSearchCity> __deletionAdapterOfHomeSearchCity;

  private final EntityDeletionOrUpdateAdapter<HomeSearchCity> __updateAdapterOfHomeSearchCity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCityName;

  public HomeCityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeSearchCity = new EntityInsertionAdapter<HomeSearchCity>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so an entity that was never saved gets a key
        // chosen by SQLite, while any other id is stored as given.
        return "INSERT OR ABORT INTO `home_policy_search_city` (`id`,`city_code`,`city_name`,`city_lat`,`city_ng`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeSearchCity value) {
        // Slots 1 to 5 follow the column list in order. Each string field is checked and bound as
        // NULL when null, because Android's bindString does not accept a null value.
        stmt.bindLong(1, value.id);
        if (value.citycode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.citycode);
        }
        if (value.cityname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cityname);
        }
        if (value.citylat == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.citylat);
        }
        if (value.citylng == null) {
          stmt.bindNull(5);
        } else {
          // The `citylng` field is written to the column spelled `city_ng`, and getRecent reads it
          // back from that same name, so the two must change together.
          stmt.bindString(5, value.citylng);
        }
      }
    };
    this.__deletionAdapterOfHomeSearchCity = new EntityDeletionOrUpdateAdapter<HomeSearchCity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `home_policy_search_city` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeSearchCity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfHomeSearchCity = new EntityDeletionOrUpdateAdapter<HomeSearchCity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `home_policy_search_city` SET `id` = ?,`city_code` = ?,`city_name` = ?,`city_lat` = ?,`city_ng` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeSearchCity value) {
        // Slot 1 sets `id` and slot 6 picks the row to change. Both come from the same field, so
        // an update rewrites the row in place and never moves it to another id.
        stmt.bindLong(1, value.id);
        if (value.citycode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.citycode);
        }
        if (value.cityname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cityname);
        }
        if (value.citylat == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.citylat);
        }
        if (value.citylng == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.citylng);
        }
        stmt.bindLong(6, value.id);
      }
    };
    // A shared statement is compiled once and handed out by acquire. Each caller releases it after
    // use so the cached copy can serve the next call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM home_policy_search_city";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCityName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM home_policy_search_city WHERE city_name= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(HomeSearchCity searchCity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeSearchCity.insert(searchCity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction,
    // inside finally, so it is given back even when the delete throws.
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
  public void deleteByCityName(String cityname) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCityName.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and `city_name = NULL` is never true in SQL, so this deletes nothing
    // rather than removing rows whose name is empty.
    if (cityname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cityname);
    }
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
  public List<HomeSearchCity> getRecent(int len) {
    // Rows come highest id first, and LIMIT caps the count. With 8 rows and len 5, the 5 rows with
    // the highest ids come back. A len of 0 gives an empty list, and a negative len means no limit
    // in SQLite, so every row comes back.
    final String _sql = "SELECT * FROM home_policy_search_city ORDER BY id DESC LIMIT ?";
    // A pooled query object with one argument slot. It goes back to the pool in the finally block,
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, len);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop. A missing column throws, so a
      // column renamed in the entity must also be renamed here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCitycode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCitylat = CursorUtil.getColumnIndexOrThrow(_cursor, "city_lat");
      final int _cursorIndexOfCitylng = CursorUtil.getColumnIndexOrThrow(_cursor, "city_ng");
      final List<HomeSearchCity> _result = new ArrayList<HomeSearchCity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeSearchCity _item;
        _item = new HomeSearchCity();
        // Each row becomes a new entity with all five fields set. NULL text columns come back as
        // null fields.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.citycode = _cursor.getString(_cursorIndexOfCitycode);
        _item.cityname = _cursor.getString(_cursorIndexOfCityname);
        _item.citylat = _cursor.getString(_cursorIndexOfCitylat);
        _item.citylng = _cursor.getString(_cursorIndexOfCitylng);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
