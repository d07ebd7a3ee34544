/*
 * Keeps departure-station entries in the zx_station_depart table, grouped by type_code and ordered
 * by insert_id. The constructor prepares one Room adapter or shared statement per operation on the
 * given RoomDatabase. insert and delete work on a single DeparturesListBean, the two delete-by
 * methods remove every row matching their filter, and the two readers return matching rows highest
 * insert_id first, one of them capped by LIMIT. Each write runs in its own transaction that
 * commits only if its statement finishes without throwing, and finally blocks close cursors and
 * release pooled statements whatever happens.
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

import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and set once from the database passed in; each adapter or statement gives
 * Room its SQL through createQuery when it has to be compiled.
 */
public final class StationDepartDao_Impl implements StationDepartDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeparturesListBean> __insertionAdapterOfDeparturesListBean;

  private final EntityDeletionOrUpdateAdapter<DeparturesListBean> __deletionAdapterOfDeparturesListBean;

  private final EntityDeletionOrUpdateAdapter<DeparturesListBean> __updateAdapterOfDeparturesListBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeCode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByShowNameAndTypeCode;

  public StationDepartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeparturesListBean = new EntityInsertionAdapter<DeparturesListBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an insertId of 0 as NULL instead of 0, while any other id is written
        // as is. OR REPLACE replaces a row that clashes on a unique constraint rather than
        // failing. For example, inserting a bean with insertId 4 while row 4 exists overwrites all
        // nine columns of that row.
        return "INSERT OR REPLACE INTO `zx_station_depart` (`insert_id`,`city_code`,`city_name`,`station_name`,`station_code`,`city`,`show_name`,`father_name`,`type_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeparturesListBean value) {
        // Nine placeholders in createQuery order, 1 for insert_id through 9 for type_code; each
        // getter has to stay paired with its column, because a swap stores values in the wrong
        // columns without any error.
        stmt.bindLong(1, value.insertId);
        // A null string is bound through bindNull because bindString does not accept null.
        if (value.getCitycode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCitycode());
        }
        if (value.getCityname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCityname());
        }
        if (value.getStationname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStationname());
        }
        if (value.getStationcode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStationcode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getShowname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShowname());
        }
        if (value.getFathername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFathername());
        }
        // type_code is what the delete-by and query methods filter on, and comparisons with NULL
        // are never true, so a row stored with a NULL type_code is never matched by them.
        if (value.getTypeCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTypeCode());
        }
      }
    };
    // Matches on insert_id alone; the other fields of the bean passed to delete are ignored.
    this.__deletionAdapterOfDeparturesListBean = new EntityDeletionOrUpdateAdapter<DeparturesListBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `zx_station_depart` WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeparturesListBean value) {
        stmt.bindLong(1, value.insertId);
      }
    };
    this.__updateAdapterOfDeparturesListBean = new EntityDeletionOrUpdateAdapter<DeparturesListBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `zx_station_depart` SET `insert_id` = ?,`city_code` = ?,`city_name` = ?,`station_name` = ?,`station_code` = ?,`city` = ?,`show_name` = ?,`father_name` = ?,`type_code` = ? WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeparturesListBean value) {
        stmt.bindLong(1, value.insertId);
        if (value.getCitycode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCitycode());
        }
        if (value.getCityname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCityname());
        }
        if (value.getStationname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStationname());
        }
        if (value.getStationcode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStationcode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getShowname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShowname());
        }
        if (value.getFathername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFathername());
        }
        if (value.getTypeCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTypeCode());
        }
        stmt.bindLong(10, value.insertId);
      }
    };
    // One compiled statement reused by every deleteByTypeCode call; acquire and release bracket
    // each use.
    this.__preparedStmtOfDeleteByTypeCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zx_station_depart WHERE type_code = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zx_station_depart";
        return _query;
      }
    };
    // Binds show_name first and type_code second, the same order as the parameters of
    // deleteByShowNameAndTypeCode.
    this.__preparedStmtOfDeleteByShowNameAndTypeCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zx_station_depart WHERE (show_name= ? AND type_code = ?)";
        return _query;
      }
    };
  }

  @Override
  public void deleteByShowNameAndTypeCode(final String showname, final String code) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement must be given back through release, which the finally block does even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByShowNameAndTypeCode.acquire();
    // _argIndex names the placeholder being bound, 1 for show_name and then 2 for type_code.
    int _argIndex = 1;
    // A null showname or code binds NULL, and a comparison with NULL is never true, so the call
    // deletes nothing.
    if (showname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, showname);
    }
    _argIndex = 2;
    if (code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, code);
    }
    // Binding happens before the transaction opens; the delete commits only if executeUpdateDelete
    // returns normally.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and the value is dropped here, so
      // a caller cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is free for the next caller even when the
      // delete throws.
      __preparedStmtOfDeleteByShowNameAndTypeCode.release(_stmt);
    }
  }

  @Override
  public void deleteByTypeCode(final String code) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeCode.acquire();
    int _argIndex = 1;
    // With null the WHERE becomes type_code = NULL, which never matches, so no rows are removed.
    if (code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, code);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTypeCode.release(_stmt);
    }
  }

  @Override
  public List<DeparturesListBean> getByTypeCode(final String code) {
    // Only rows of the given type_code, highest insert_id first; a null code returns an empty
    // list.
    final String _sql = "SELECT * FROM zx_station_depart WHERE type_code= ? ORDER BY insert_id DESC";
    // Pooled query object taking one argument; it returns to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    // false tells Room not to copy the cursor into memory, so rows are read straight from it until
    // it is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop, and a missing column throws
      // IllegalArgumentException instead of reading wrong data.
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfCitycode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfStationname = CursorUtil.getColumnIndexOrThrow(_cursor, "station_name");
      final int _cursorIndexOfStationcode = CursorUtil.getColumnIndexOrThrow(_cursor, "station_code");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfShowname = CursorUtil.getColumnIndexOrThrow(_cursor, "show_name");
      final int _cursorIndexOfFathername = CursorUtil.getColumnIndexOrThrow(_cursor, "father_name");
      final int _cursorIndexOfTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "type_code");
      // Pre-sized to the row count; no matching rows give an empty list.
      final List<DeparturesListBean> _result = new ArrayList<DeparturesListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeparturesListBean _item;
        _item = new DeparturesListBean();
        // insertId is assigned as a field through getInt, while every string column is read into a
        // local and passed to its setter.
        _item.insertId = _cursor.getInt(_cursorIndexOfInsertId);
        final String _tmpCitycode;
        _tmpCitycode = _cursor.getString(_cursorIndexOfCitycode);
        _item.setCitycode(_tmpCitycode);
        final String _tmpCityname;
        _tmpCityname = _cursor.getString(_cursorIndexOfCityname);
        _item.setCityname(_tmpCityname);
        final String _tmpStationname;
        _tmpStationname = _cursor.getString(_cursorIndexOfStationname);
        _item.setStationname(_tmpStationname);
        final String _tmpStationcode;
        _tmpStationcode = _cursor.getString(_cursorIndexOfStationcode);
        _item.setStationcode(_tmpStationcode);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpShowname;
        _tmpShowname = _cursor.getString(_cursorIndexOfShowname);
        _item.setShowname(_tmpShowname);
        final String _tmpFathername;
        _tmpFathername = _cursor.getString(_cursorIndexOfFathername);
        _item.setFathername(_tmpFathername);
        final String _tmpTypeCode;
        _tmpTypeCode = _cursor.getString(_cursorIndexOfTypeCode);
        _item.setTypeCode(_tmpTypeCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeparturesListBean> getByTypeCodeWithLimit(final int count, final String code) {
    // Same filter and order as getByTypeCode, with LIMIT as the second placeholder after
    // type_code.
    final String _sql = "SELECT * FROM zx_station_depart WHERE type_code= ? ORDER BY insert_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 2;
    // For example, count 3 over 10 matching rows gives the three with the highest insert_id; count
    // 0 gives an empty list, and in SQLite a negative count removes the limit.
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfCitycode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfStationname = CursorUtil.getColumnIndexOrThrow(_cursor, "station_name");
      final int _cursorIndexOfStationcode = CursorUtil.getColumnIndexOrThrow(_cursor, "station_code");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfShowname = CursorUtil.getColumnIndexOrThrow(_cursor, "show_name");
      final int _cursorIndexOfFathername = CursorUtil.getColumnIndexOrThrow(_cursor, "father_name");
      final int _cursorIndexOfTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "type_code");
      // The mapping below repeats getByTypeCode column for column; a column added to the entity
      // must be read in both methods for the returned beans to carry it.
      final List<DeparturesListBean> _result = new ArrayList<DeparturesListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeparturesListBean _item;
        _item = new DeparturesListBean();
        _item.insertId = _cursor.getInt(_cursorIndexOfInsertId);
        final String _tmpCitycode;
        _tmpCitycode = _cursor.getString(_cursorIndexOfCitycode);
        _item.setCitycode(_tmpCitycode);
        final String _tmpCityname;
        _tmpCityname = _cursor.getString(_cursorIndexOfCityname);
        _item.setCityname(_tmpCityname);
        final String _tmpStationname;
        _tmpStationname = _cursor.getString(_cursorIndexOfStationname);
        _item.setStationname(_tmpStationname);
        final String _tmpStationcode;
        _tmpStationcode = _cursor.getString(_cursorIndexOfStationcode);
        _item.setStationcode(_tmpStationcode);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpShowname;
        _tmpShowname = _cursor.getString(_cursorIndexOfShowname);
        _item.setShowname(_tmpShowname);
        final String _tmpFathername;
        _tmpFathername = _cursor.getString(_cursorIndexOfFathername);
        _item.setFathername(_tmpFathername);
        final String _tmpTypeCode;
        _tmpTypeCode = _cursor.getString(_cursorIndexOfTypeCode);
        _item.setTypeCode(_tmpTypeCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final DeparturesListBean departureListBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean's insertId and deletes that row; an id matching no row changes
      // nothing.
      __deletionAdapterOfDeparturesListBean.handle(departureListBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final DeparturesListBean departureListBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the nullif and OR REPLACE statement above, so a bean with insertId 0 is written with
      // NULL for insert_id and a nonzero id replaces any row it clashes with.
      __insertionAdapterOfDeparturesListBean.insert(departureListBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
