/*
 * Implements the bus destination history queries on a RoomDatabase by turning each DataBean into
 * bound SQL parameters and each result row back into a DataBean. The constructor prepares the
 * statement adapters once. Afterwards insert, delete and deleteByName each run inside a
 * transaction on the same database, while getAll reads through a cursor. insert_id is the key that
 * finds a row for entity delete and update; deleteByName matches on name.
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

import cn.ralledor.phone.ui.bean.BusDestinationBean;

import java.util.ArrayList;
import java.util.List;

public final class TripBusReachDao_Impl implements TripBusReachDao {
  /**
   * Database that every adapter and shared statement is bound to; each method runs its SQL through
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BusDestinationBean.DataBean> __insertionAdapterOfDataBean;

  private final EntityDeletionOrUpdateAdapter<BusDestinationBean.DataBean> __deletionAdapterOfDataBean;

  private final EntityDeletionOrUpdateAdapter<BusDestinationBean.DataBean> __updateAdapterOfDataBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable DELETE-by-name statement; each acquire must be paired with a release so later calls
   * can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  public TripBusReachDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataBean = new EntityInsertionAdapter<BusDestinationBean.DataBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an insertId of 0 into NULL, so an unsaved bean stores NULL in insert_id
        // instead of 0. A bean read back with, say, id 7 binds 7 and, under OR REPLACE, overwrites
        // any row it conflicts with on a unique column.
        return "INSERT OR REPLACE INTO `trip_bus_reach` (`insert_id`,`name`,`city_id`,`city_code`,`city_name`,`destination_type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusDestinationBean.DataBean value) {
        // Parameter indexes follow the column order in the query above; each string field is bound
        // as SQL NULL when its getter returns null.
        stmt.bindLong(1, value.insertId);
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCityid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCityid());
        }
        if (value.getCitycode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCitycode());
        }
        if (value.getCityname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCityname());
        }
        if (value.getDestinationtype() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDestinationtype());
        }
      }
    };
    this.__deletionAdapterOfDataBean = new EntityDeletionOrUpdateAdapter<BusDestinationBean.DataBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by insert_id alone, so the other fields of the bean passed to delete
        // play no part.
        return "DELETE FROM `trip_bus_reach` WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusDestinationBean.DataBean value) {
        stmt.bindLong(1, value.insertId);
      }
    };
    this.__updateAdapterOfDataBean = new EntityDeletionOrUpdateAdapter<BusDestinationBean.DataBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets the update overwrite another row if the new values collide with it on a
        // unique constraint.
        return "UPDATE OR REPLACE `trip_bus_reach` SET `insert_id` = ?,`name` = ?,`city_id` = ?,`city_code` = ?,`city_name` = ?,`destination_type` = ? WHERE `insert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusDestinationBean.DataBean value) {
        stmt.bindLong(1, value.insertId);
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCityid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCityid());
        }
        if (value.getCitycode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCitycode());
        }
        if (value.getCityname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCityname());
        }
        if (value.getDestinationtype() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDestinationtype());
        }
        // The seventh parameter repeats insertId for the WHERE clause, so the row is found by its
        // current key and parameter 1 writes the same value back.
        stmt.bindLong(7, value.insertId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_bus_reach";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_bus_reach WHERE name= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(BusDestinationBean.DataBean reach) {
    // Room's guard against this blocking call being made from inside a suspending transaction; it
    // runs before any database work.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataBean.insert(reach);
      // Marked successful only after the insert returns; if it throws, endTransaction in finally
      // rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BusDestinationBean.DataBean reach) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean's insertId and runs the DELETE; an id that matches no row changes
      // nothing.
      __deletionAdapterOfDataBean.handle(reach);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BusDestinationBean.DataBean> getAll() {
    final String _sql = "SELECT * FROM trip_bus_reach ORDER BY insert_id DESC";
    // No arguments to bind, hence a count of 0; the pooled query object is handed back by release
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop and throw if a column is missing from the
      // result.
      final int _cursorIndexOfInsertId = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCityid = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfCitycode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfCityname = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfDestinationtype = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_type");
      // Sized from the row count, so an empty table yields an empty list rather than null.
      final List<BusDestinationBean.DataBean> _result = new ArrayList<BusDestinationBean.DataBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BusDestinationBean.DataBean _item;
        _item = new BusDestinationBean.DataBean();
        // Rows arrive newest insert_id first because of the DESC order; a NULL text column reaches
        // its setter as null.
        _item.insertId = _cursor.getInt(_cursorIndexOfInsertId);
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setCityid(_cursor.getString(_cursorIndexOfCityid));
        _item.setCitycode(_cursor.getString(_cursorIndexOfCitycode));
        _item.setCityname(_cursor.getString(_cursorIndexOfCityname));
        _item.setDestinationtype(_cursor.getString(_cursorIndexOfDestinationtype));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByName(String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    // A null name binds NULL, and since name = NULL is never true in SQL, the call then deletes
    // nothing.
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
      // Releasing in finally hands the shared statement back even if the delete fails.
      __preparedStmtOfDeleteByName.release(_stmt);
    }
  }
}
