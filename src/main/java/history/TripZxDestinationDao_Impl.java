/*
 * Keeps trip destination history in the trip_zx_destination table through Room's SQLite wrappers.
 * The constructor builds three reusable statements once: an insert-or-replace adapter, a
 * delete-by-key adapter and a shared delete-by-name statement. Each method borrows one of them,
 * binds the bean or the argument, and runs it. getAll is the one read: it walks a cursor and
 * rebuilds one bean per row, highest insert_id first.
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

import cn.ralledor.phone.ui.bean.SpeciallineDestinationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for trip_zx_destination. The station name lives in the column sattion_name. Each write
 * blocks the caller and runs in its own transaction.
 */
public final class TripZxDestinationDao_Impl implements TripZxDestinationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SpeciallineDestinationBean.DataBean> __insertionAdapterOfDataBean;

  private final EntityDeletionOrUpdateAdapter<SpeciallineDestinationBean.DataBean> __deletionAdapterOfDataBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  public TripZxDestinationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataBean = new EntityInsertionAdapter<SpeciallineDestinationBean.DataBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an insertId of 0 into NULL, so SQLite assigns the row a new key, while any
        // other id replaces the row already holding it. For example, a fresh bean with insertId 0
        // is added as a new row, but a bean read back with insertId 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `trip_zx_destination` (`insert_id`,`city_code`,`city_name`,`sattion_name`,`station_code`,`show_name`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeciallineDestinationBean.DataBean value) {
        stmt.bindLong(1, value.insertId);
        // Positions 1 to 6 follow the column list of the insert; each null getter binds SQL NULL
        // rather than an empty string, so that field reads back as null.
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
    this.__deletionAdapterOfDataBean = new EntityDeletionOrUpdateAdapter<SpeciallineDestinationBean.DataBean>(__db) {
      @Override
      public String createQuery() {
        // Only insert_id is matched, so a bean whose insertId is still 0 deletes nothing; insert
        // does not write the new key back into the bean, so the id must come from a row read by
        // getAll.
        return "DELETE FROM `trip_zx_destination` WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeciallineDestinationBean.DataBean value) {
        stmt.bindLong(1, value.insertId);
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_zx_destination WHERE show_name= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(SpeciallineDestinationBean.DataBean destination) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back rather than leaving the transaction open.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataBean.insert(destination);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SpeciallineDestinationBean.DataBean destination) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDataBean.handle(destination);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SpeciallineDestinationBean.DataBean> getAll() {
    final String _sql = "SELECT * FROM trip_zx_destination ORDER BY insert_id DESC";
    // Borrows a pooled query holder with no bind arguments; release in the finally block hands it
    // back, so that call must run even when reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false reads from the live cursor without copying it, and null means the read cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfCitycode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfStationname = CursorUtil.getColumnIndexOrThrow(_cursor, "sattion_name");
      final int _cursorIndexOfStationcode = CursorUtil.getColumnIndexOrThrow(_cursor, "station_code");
      final int _cursorIndexOfShowname = CursorUtil.getColumnIndexOrThrow(_cursor, "show_name");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<SpeciallineDestinationBean.DataBean> _result = new ArrayList<SpeciallineDestinationBean.DataBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpeciallineDestinationBean.DataBean _item;
        _item = new SpeciallineDestinationBean.DataBean();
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByName(String name) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused; release in the finally block returns it
    // for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    // The name is bound before the transaction opens. The count from executeUpdateDelete is
    // dropped, so callers cannot tell whether any row matched.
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
