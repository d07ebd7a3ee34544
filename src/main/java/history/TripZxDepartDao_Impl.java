/*
 * Implements the special line departure history queries on a RoomDatabase, copying the five string
 * fields of a SpeciallineDepartBean.DataBean plus its insertId into and out of trip_zx_depart. The
 * constructor builds the statement adapters that insert, delete and deleteByName reuse, and each
 * write runs in a transaction on the shared database. getAll reads every row through a cursor.
 * Entity deletes find rows by insert_id, while deleteByName removes every row whose show_name
 * matches.
 */
package history;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralledor.phone.ui.bean.SpeciallineDepartBean;

import java.util.ArrayList;
import java.util.List;

public final class TripZxDepartDao_Impl implements TripZxDepartDao {
  /**
   * Database every adapter here is tied to and on which every transaction is opened.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SpeciallineDepartBean.DataBean> __insertionAdapterOfDataBean;

  private final EntityDeletionOrUpdateAdapter<SpeciallineDepartBean.DataBean> __deletionAdapterOfDataBean;

  private final EntityDeletionOrUpdateAdapter<SpeciallineDepartBean.DataBean> __updateAdapterOfDataBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared DELETE-by-show_name statement, acquired and released around each deleteByName call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  public TripZxDepartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataBean = new EntityInsertionAdapter<SpeciallineDepartBean.DataBean>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an insertId of 0 to NULL, which keeps a fresh bean from writing 0 as its
        // key. A stored id like 12 is written back as 12 and replaces a conflicting row.
        return "INSERT OR REPLACE INTO `trip_zx_depart` (`insert_id`,`city_code`,`city_name`,`station_name`,`station_code`,`show_name`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeciallineDepartBean.DataBean value) {
        // Binding order must match the column list: citycode, cityname, stationname, stationcode
        // and showname take parameters 2 to 6. Each is bound as NULL when its getter returns null.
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
        if (value.getShowname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShowname());
        }
      }
    };
    this.__deletionAdapterOfDataBean = new EntityDeletionOrUpdateAdapter<SpeciallineDepartBean.DataBean>(__db) {
      @Override
      public String createQuery() {
        // The key alone decides which row is removed; the city and station fields of the bean are
        // not compared.
        return "DELETE FROM `trip_zx_depart` WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeciallineDepartBean.DataBean value) {
        stmt.bindLong(1, value.insertId);
      }
    };
    this.__updateAdapterOfDataBean = new EntityDeletionOrUpdateAdapter<SpeciallineDepartBean.DataBean>(__db) {
      @Override
      public String createQuery() {
        // Both SET and WHERE use insert_id, so the update writes the bean's fields over the row
        // with that key.
        return "UPDATE OR REPLACE `trip_zx_depart` SET `insert_id` = ?,`city_code` = ?,`city_name` = ?,`station_name` = ?,`station_code` = ?,`show_name` = ? WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeciallineDepartBean.DataBean value) {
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
        if (value.getShowname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShowname());
        }
        // Parameter 7 supplies the WHERE key, equal to parameter 1.
        stmt.bindLong(7, value.insertId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_zx_depart";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_zx_depart WHERE show_name= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(SpeciallineDepartBean.DataBean depart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataBean.insert(depart);
      // The commit mark comes only after the insert; an exception skips it and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SpeciallineDepartBean.DataBean depart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the rows whose insert_id equals the bean's insertId; no match changes nothing.
      __deletionAdapterOfDataBean.handle(depart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SpeciallineDepartBean.DataBean> getAll() {
    final String _sql = "SELECT * FROM trip_zx_depart ORDER BY insert_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied (false) and has no cancellation signal (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the column order of SELECT * does not matter; a
      // missing column throws.
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfCitycode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfStationname = CursorUtil.getColumnIndexOrThrow(_cursor, "station_name");
      final int _cursorIndexOfStationcode = CursorUtil.getColumnIndexOrThrow(_cursor, "station_code");
      final int _cursorIndexOfShowname = CursorUtil.getColumnIndexOrThrow(_cursor, "show_name");
      // An empty table returns an empty list.
      final List<SpeciallineDepartBean.DataBean> _result = new ArrayList<SpeciallineDepartBean.DataBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpeciallineDepartBean.DataBean _item;
        _item = new SpeciallineDepartBean.DataBean();
        // Rows arrive highest insert_id first; NULL text columns become null fields.
        _item.insertId = _cursor.getInt(_cursorIndexOfInsertId);
        _item.setCitycode(_cursor.getString(_cursorIndexOfCitycode));
        _item.setCityname(_cursor.getString(_cursorIndexOfCityname));
        _item.setStationname(_cursor.getString(_cursorIndexOfStationname));
        _item.setStationcode(_cursor.getString(_cursorIndexOfStationcode));
        _item.setShowname(_cursor.getString(_cursorIndexOfShowname));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByName(String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    // A null name binds NULL, and show_name = NULL matches no row, so nothing is removed. A name
    // stored on two rows removes both.
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement for reuse whatever the outcome.
      __preparedStmtOfDeleteByName.release(_stmt);
    }
  }
}
