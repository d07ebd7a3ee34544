/*
 * Implements DcCityDao over dc_tortavik_city on one RoomDatabase, compiling each SQL text once in
 * the constructor into an adapter or shared statement. Each write runs in a transaction that
 * commits only when the statement finishes, and the shared statements are released in finally so
 * later calls can reuse them. getRecentCities copies each cursor row into a new CityVO and turns
 * the stored is_refresh integer back into a boolean. Every method first asserts that it is not
 * inside a suspending transaction.
 */
package taxicity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.taxi.tortavik.bean.CityVO;

import java.util.ArrayList;
import java.util.List;

public final class DcCityDao_Impl implements DcCityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CityVO> __insertionAdapterOfCityVO;

  private final EntityDeletionOrUpdateAdapter<CityVO> __deletionAdapterOfCityVO;

  private final EntityDeletionOrUpdateAdapter<CityVO> __updateAdapterOfCityVO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRouteName;

  public DcCityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityVO = new EntityInsertionAdapter<CityVO>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an insertId of 0 as NULL, so an unsaved CityVO does not insert 0 as
        // its key. A nonzero insertId goes in as it is, and OR REPLACE removes any row it
        // conflicts with.
        return "INSERT OR REPLACE INTO `dc_tortavik_city` (`insert_id`,`city_code`,`city_name`,`route_name`,`is_refresh`,`location`,`baseIndexPinyin`,`baseIndexTag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityVO value) {
        // The binding positions follow the column list: 1 insert_id, 2 city_code, 3 city_name, 4
        // route_name, 5 is_refresh, 6 location, 7 baseIndexPinyin, 8 baseIndexTag.
        stmt.bindLong(1, value.insertId);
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
        if (value.routeName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.routeName);
        }
        // SQLite has no boolean type, so isRefresh is stored as 1 for true and 0 for false.
        stmt.bindLong(5, value.isRefresh ? 1L : 0L);
        if (value.location == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.location);
        }
        // The two index fields are read through getters while the rest are read as fields, and a
        // null value is bound as SQL NULL.
        if (value.getBaseIndexPinyin() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBaseIndexPinyin());
        }
        if (value.getBaseIndexTag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBaseIndexTag());
        }
      }
    };
    this.__deletionAdapterOfCityVO = new EntityDeletionOrUpdateAdapter<CityVO>(__db) {
      @Override
      public String createQuery() {
        // Only insert_id picks the row to delete; the other fields of the bean play no part.
        return "DELETE FROM `dc_tortavik_city` WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityVO value) {
        stmt.bindLong(1, value.insertId);
      }
    };
    this.__updateAdapterOfCityVO = new EntityDeletionOrUpdateAdapter<CityVO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets the update go through when the new values collide with another row's
        // unique key; in that case the other row is removed.
        return "UPDATE OR REPLACE `dc_tortavik_city` SET `insert_id` = ?,`city_code` = ?,`city_name` = ?,`route_name` = ?,`is_refresh` = ?,`location` = ?,`baseIndexPinyin` = ?,`baseIndexTag` = ? WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityVO value) {
        stmt.bindLong(1, value.insertId);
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
        if (value.routeName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.routeName);
        }
        stmt.bindLong(5, value.isRefresh ? 1L : 0L);
        if (value.location == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.location);
        }
        if (value.getBaseIndexPinyin() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBaseIndexPinyin());
        }
        if (value.getBaseIndexTag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBaseIndexTag());
        }
        // The ninth placeholder is the WHERE key. Both it and the first placeholder take insertId,
        // so the row keeps its key.
        stmt.bindLong(9, value.insertId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dc_tortavik_city";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRouteName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null name makes the condition route_name = NULL, which matches no row, so
        // deleteByRouteName(null) deletes nothing.
        final String _query = "DELETE FROM dc_tortavik_city WHERE route_name= ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteByRouteName(String name) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction in
    // finally, so even a failed delete returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRouteName.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    // An exception in executeUpdateDelete skips setTransactionSuccessful, so endTransaction rolls
    // the delete back and the exception goes on to the caller.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRouteName.release(_stmt);
    }
  }

  @Override
  public void insert(CityVO cityVO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is never reached and the insert is rolled back.
      __insertionAdapterOfCityVO.insert(cityVO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CityVO> getRecentCities(int count) {
    final String _sql = "SELECT * FROM dc_tortavik_city ORDER BY insert_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // count fills the LIMIT placeholder. In SQLite 0 yields an empty list and a negative count
    // removes the cap. For example, with insert_id 1 to 5 stored, a count of 2 returns the rows 5
    // and 4.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by name once, before the loop, so the mapping does not depend on
      // the column order of SELECT *. A missing column throws here.
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfCitycode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfRouteName = CursorUtil.getColumnIndexOrThrow(_cursor, "route_name");
      final int _cursorIndexOfIsRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_refresh");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfBaseIndexPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "baseIndexPinyin");
      final int _cursorIndexOfBaseIndexTag = CursorUtil.getColumnIndexOrThrow(_cursor, "baseIndexTag");
      // The list is sized from the row count, so the loop never has to grow it, and an empty table
      // returns an empty list.
      final List<CityVO> _result = new ArrayList<CityVO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityVO _item;
        _item = new CityVO();
        _item.insertId = _cursor.getInt(_cursorIndexOfInsertId);
        _item.citycode = _cursor.getString(_cursorIndexOfCitycode);
        _item.cityname = _cursor.getString(_cursorIndexOfCityname);
        _item.routeName = _cursor.getString(_cursorIndexOfRouteName);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRefresh);
        // Any nonzero stored value reads as true, not only 1.
        _item.isRefresh = _tmp != 0;
        _item.location = _cursor.getString(_cursorIndexOfLocation);
        _item.setBaseIndexPinyin(_cursor.getString(_cursorIndexOfBaseIndexPinyin));
        _item.setBaseIndexTag(_cursor.getString(_cursorIndexOfBaseIndexTag));
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs both on success and on any exception, closing the cursor and returning the query
      // object to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement has no parameters, so it runs as soon as it is acquired. All rows go in one
    // transaction, and if the delete fails the rows remain.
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
}
