/*
 * Stores and reads a per-city place history in the dc_czc_poi table through Room. Inserts go
 * through a cached insertion adapter that replaces a row on key conflict. The two deletes reuse
 * shared compiled statements that are acquired and released around each call. queryHistory binds
 * four arguments into a pooled query and maps each cursor row into a new PoiList. Every method
 * asserts it is not inside a suspending transaction before its blocking work, and the direction
 * flag is bound as 1 or 0 everywhere, so reads and deletes match what insert wrote.
 */
package taxipoi;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.taxi.bean.PoiList;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for dc_czc_poi. is_depart is stored as 0 or 1. Each write runs in its own transaction.
 */
public final class DcPoiDao_Impl implements DcPoiDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PoiList> __insertionAdapterOfPoiList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  public DcPoiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPoiList = new EntityInsertionAdapter<PoiList>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an insertId of 0 into NULL so SQLite assigns the key; a nonzero id
        // such as 12 writes row 12 and, with OR REPLACE, overwrites any existing row 12.
        return "INSERT OR REPLACE INTO `dc_czc_poi` (`insert_id`,`business_code`,`is_depart`,`location`,`name`,`address`,`city_name`,`city_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiList value) {
        // Parameter positions follow the column list in the query above, so reordering one without
        // the other stores values in the wrong columns.
        stmt.bindLong(1, value.insertId);
        if (value.businessCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.businessCode);
        }
        // true binds 1 and false binds 0, the same encoding the query and both deletes use for
        // this flag.
        final int _tmp = value.isDepart ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.location == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.location);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.address == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.address);
        }
        if (value.cityname == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cityname);
        }
        if (value.citycode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.citycode);
        }
      }
    };
    this.__preparedStmtOfDeleteByCity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dc_czc_poi WHERE city_name= ? AND business_code= ? AND is_depart= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dc_czc_poi WHERE name= ? AND city_name= ? AND business_code= ? AND is_depart= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(PoiList poi) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPoiList.insert(poi);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PoiList> queryHistory(int count, String cityname, String code, boolean isDepart) {
    final String _sql = "SELECT * FROM dc_czc_poi WHERE city_name= ? AND business_code= ? AND is_depart= ? ORDER BY insert_id DESC LIMIT ?";
    // The pooled query is sized for four arguments and goes back to the pool through release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null city or code binds NULL, and city_name = NULL matches no row in SQL, so the result is
    // then empty.
    if (cityname == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityname);
    }
    _argIndex = 2;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 3;
    final int _tmp = isDepart ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    // count becomes the LIMIT: 0 gives an empty list and a negative value means no limit in
    // SQLite. For example, count 10 with 25 matching rows returns the 10 rows with the highest
    // insert_id.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once; a column missing from the result throws here instead
      // of filling the wrong field.
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfBusinessCode = CursorUtil.getColumnIndexOrThrow(_cursor, "business_code");
      final int _cursorIndexOfIsDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "is_depart");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCitycode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      // Presized to the row count; rows keep the query's insert_id-descending order.
      final List<PoiList> _result = new ArrayList<PoiList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PoiList _item;
        _item = new PoiList();
        _item.insertId = _cursor.getInt(_cursorIndexOfInsertId);
        _item.businessCode = _cursor.getString(_cursorIndexOfBusinessCode);
        final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsDepart);
        // Any nonzero stored value reads back as true.
        _item.isDepart = _tmp_1 != 0;
        _item.location = _cursor.getString(_cursorIndexOfLocation);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.cityname = _cursor.getString(_cursorIndexOfCityname);
        _item.citycode = _cursor.getString(_cursorIndexOfCitycode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query returns to the pool, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByCity(String cityname, String code, boolean isDepart) {
    __db.assertNotSuspendingTransaction();
    // All arguments are bound before the transaction begins, so a binding step never runs inside
    // it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCity.acquire();
    int _argIndex = 1;
    if (cityname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cityname);
    }
    _argIndex = 2;
    if (code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, code);
    }
    _argIndex = 3;
    final int _tmp = isDepart ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // The delete commits only if executeUpdateDelete returns normally; otherwise endTransaction
    // rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement stays reusable after a failed delete.
      __preparedStmtOfDeleteByCity.release(_stmt);
    }
  }

  @Override
  public void deleteByName(String name, String cityname, String code, boolean isDepart) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    int _argIndex = 1;
    // A null name, city or code binds NULL, which matches no row, so nothing is deleted.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (cityname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cityname);
    }
    _argIndex = 3;
    if (code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, code);
    }
    _argIndex = 4;
    final int _tmp = isDepart ? 1 : 0;
    // Because the direction is part of the match, deleting a departure entry leaves an arrival
    // entry with the same name, city and code in place.
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByName.release(_stmt);
    }
  }
}
